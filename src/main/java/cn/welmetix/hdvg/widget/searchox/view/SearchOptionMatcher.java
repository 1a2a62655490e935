/*
 * Decides whether one search option matches a query string.
 */
package cn.welmetix.hdvg.widget.searchox.view;

public interface SearchOptionMatcher {

    boolean match(SearchOption searchable, String query);
}
