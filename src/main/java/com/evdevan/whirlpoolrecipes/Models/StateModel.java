package com.evdevan.whirlpoolrecipes.Models;

/**
 * A state of the profile's state list; like CityModel without the state id, the id is an int.
 */
public class StateModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
