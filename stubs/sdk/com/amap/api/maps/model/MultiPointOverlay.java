/* Stand-in for the AMap 3D map SDK (no registry serves it): the map is a renderer; this keeps camera, markers and overlays as plain state so the app code runs. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay {
    private final List<MultiPointOverlay> owner;
    private final MultiPointOverlayOptions options;
    private final List<MultiPointItem> items = new ArrayList<>();
    private boolean enable = true;

    public MultiPointOverlay(List<MultiPointOverlay> owner, MultiPointOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void setItems(List<MultiPointItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void remove() {
        owner.remove(this);
        items.clear();
    }
}
