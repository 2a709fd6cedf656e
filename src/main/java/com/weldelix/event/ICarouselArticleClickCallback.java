/*
 * Receives the carousel item the user tapped, handed over as an Item.
 */
package com.weldelix.event;

import com.weldelix.model.Item;

public interface ICarouselArticleClickCallback {

    void onClick(Item item);
}
