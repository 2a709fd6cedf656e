/*
 * Holds a broadcast's id, two flags, and lists of images and networks, of which only the first
 * entry of each list is ever read. The four-argument constructor puts one entry in each list. The
 * no-argument constructor leaves both lists null: getImage then returns null, and getNetwork
 * builds a blank Network.
 */
package com.weldelix.model;

import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxcore.model.Network;

import java.util.ArrayList;

public class Broadcast {


    private String id;
    private ArrayList<Network> networks;
    private ArrayList<Image> images;

    private boolean liveprogressbar;
    private boolean hasCatchUp;

    /**
     * Passes the network string to Network as its third constructor argument, with the other
     * arguments empty or null; hasCatchUp stays false.
     */
    public Broadcast(String id, Image image, String network, boolean liveprogressbar) {
        this.id = id;
        this.images = new ArrayList<>();
        this.networks = new ArrayList<>();
        networks.add(new Network("",null,network,null,null,null,""));
        images.add(image);
        this.liveprogressbar = liveprogressbar;
    }

    public Broadcast() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public Image getImage() {
        if( images == null || images.size() == 0 )
            return null;
        return images.get(0);
    }

    /**
     * Stores the blank placeholder it creates, so later calls return that same object rather than
     * null.
     */
    public Network getNetwork() {
        if( networks == null )
            networks = new ArrayList<>();
        if( networks.size() == 0 )
            networks.add(new Network("",null,"",null,null,null,""));
        return networks.get(0);
    }

    /**
     * Replaces the whole list, dropping any earlier networks, including a placeholder from
     * getNetwork.
     */
    public void setNetwork(String network) {
        this.networks = new ArrayList<>();
        networks.add(0,new Network("",null,network,null,null,null,""));
    }

    public boolean isLiveprogressbar() {
        return liveprogressbar;
    }

    public void setLiveprogressbar(boolean liveprogressbar) {
        this.liveprogressbar = liveprogressbar;
    }

    public boolean getHasCatchUp() {
        return hasCatchUp;
    }

    public void setHasCatchUp(boolean hasCatchUp) {
        this.hasCatchUp = hasCatchUp;
    }

}
