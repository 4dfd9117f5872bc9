/*
 * Serializable record of a city: a numeric id, the numeric id of its state and a display name.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class CityModel implements Serializable {

    private int id,stateid;
    private String name;
    /**
     * Leaves id and stateid at 0 and name null until the setters run.
     */
    public CityModel(){

    }
    public CityModel(int id, int stateid, String name) {
        this.id = id;
        this.stateid = stateid;
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStateid(int stateid) {
        this.stateid = stateid;
    }

    public int getStateid() {
        return stateid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
