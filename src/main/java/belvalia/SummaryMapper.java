/*
 * Common contract through which each list item kind builds its PageSpec view model.
 */
package belvalia;

import app.pages.PageSpec;

public interface SummaryMapper {
    PageSpec toViewModel();
}
