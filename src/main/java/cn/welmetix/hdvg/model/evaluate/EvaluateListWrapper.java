/*
 * Carries the per-tab counts alongside one page of EvaluateList entries; every field is read-only,
 * so the numbers stay as the server sent them.
 */
package cn.welmetix.hdvg.model.evaluate;

import java.util.List;

/**
 * One page of a product's evaluations (hdapi.rate.list.get) with the counts per tab.
 */
public class EvaluateListWrapper {
    /**
     * Keeps the underscore of its key, since each field is matched by its own name.
     */
    private int total_results;
    private int goodCount;
    private int neutralCount;
    private int badCount;
    private int picCount;
    private int totalPage;
    private List<EvaluateList> evaluateList;

    public int getTotal_results() {
        return total_results;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getNeutralCount() {
        return neutralCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<EvaluateList> getEvaluateList() {
        return evaluateList;
    }
}
