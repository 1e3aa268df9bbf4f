/*
 * A SelectedBean variant that always reports item type 1.
 */
package com.draveno.main.bean.selected;

import com.draveno.inside.bean.SelectedBean;

public class SearchSelectedBean extends SelectedBean {
    @Override
    public int getItemType() {
        return 1;
    }
}
