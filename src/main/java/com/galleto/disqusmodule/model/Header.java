/*
 * A list entry that carries a title and reports HEADER from listType, so it can be told apart from
 * plain ITEM entries.
 */
package com.galleto.disqusmodule.model;

public class Header extends ListItem {
	
    private String mTitle;
    
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    protected Type listType() {
        return Type.HEADER;
    }

}
