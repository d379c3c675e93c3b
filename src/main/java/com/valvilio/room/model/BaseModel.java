package com.valvilio.room.model;

/**
 * Base of the models that adapters list: each carries the server id that adapters match items by
 * and report as stable ids. The id may be null for models the server sends without one.
 */
public abstract class BaseModel {

    protected Long id;

    protected BaseModel() {
    }

    protected BaseModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also how the mapper fills the id of models that take it from no constructor of their own.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
