package com.weldelix.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldelix.model.Component;
import com.weldelix.model.ComponentUpdate;
import com.weldelix.model.Item;

import java.util.ArrayList;

/**
 * A section component that builds its view and may load its items after the section is shown.
 */
public interface OnLazyLoadComponent {

    /**
     * The section id and the eventListener passed here are what the component later uses to load
     * or act on its items.
     */
    View getComponent(View v, Component component, LayoutInflater inflater, ViewGroup container,
                      ArrayList<Item> items, OnLoadToActivity eventListener, String sectionId,
                      Boolean isLandscape, Boolean isTablet);

    String getComponentID();

    /**
     * True when the component renders components of the given type.
     */
    boolean canHandle(String check);

    void forceUpdateView(ComponentUpdate componentUpdate);

    /**
     * Delivers items loaded after the section is shown. errorLoadComponent is the failing
     * counterpart.
     */
    void loadComponentItems(ArrayList<Item> items);

    void errorLoadComponent(String error);
}
