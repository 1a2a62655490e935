/*
 * Callbacks for text changes, submits, searches, clears and picked suggestions.
 */
package cn.welmetix.hdvg.widget.searchox.view;

public interface SearchBoxListener {

    void onTextChanged(String text);
    void onSubmit(String text);
    void onSearch();
    void onClear();
    void onSuggestionClick(SearchOption option);
}
