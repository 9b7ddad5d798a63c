/*
 * Latitude and longitude set once in the constructor. Being Serializable, it can travel inside a
 * serialized request in an Intent extra.
 */
package sk.lanranex.lanranex.service.model.poi;

import java.io.Serializable;

/**
 * Serializable coordinates of a request.
 */
public class Position implements Serializable {
    private double lat;
    private double lng;

    public Position(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
