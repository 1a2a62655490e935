/*
 * Invoice options held as raw strings and an int flag, exposed through boolean-style accessors
 * that translate to and from those stored forms.
 */
package cn.welmetix.hdvg.model.order;

public class ReceiptBean {
    /**
     * Defaults mean no invoice, type "normal", empty content and title "individual".
     */
    private int need_invoice=0;
    private String invoice_type="normal";
    private String invoice_content="";
    private String invoice_title="individual";

    public boolean isNeed() {
        // Only exactly 1 counts as needed; any other value, for example 2, reads as false.
        return need_invoice==1;
    }

    public void setNeed(boolean need) {
        need_invoice = need?1:0;
    }

    public boolean isPerson() {
        // invoice_title is written only by its initializer and by setPerson, both non-null, so
        // this equals call cannot meet null through these methods.
        return invoice_title.equals("individual");
    }

    public void setPerson(boolean person) {
        // false stores "unit", so isPerson then returns false.
        if (person){
            invoice_title = "individual";
        }else{
            invoice_title = "unit";
        }
    }

    /**
     * getReceipt and setReceipt read and write invoice_content.
     */
    public String getReceipt() {
        return invoice_content;
    }

    public void setReceipt(String receipt) {
        this.invoice_content = receipt;
    }

}
