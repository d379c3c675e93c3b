/*
 * Plain bean for JSON data holding a creation date, an object id and a type string. Unknown keys
 * are ignored, and fields bind by the snake_case names their getters and setters carry.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModel {

  private Date created_at;

  private Long object_id;

  private String type;

  public Date getCreated_at() {
    return this.created_at;
  }

  public Long getObject_id() {
    return this.object_id;
  }

  public String getType() {
    return this.type;
  }

  public void setCreated_at(Date created_at) {
    this.created_at = created_at;
  }

  public void setObject_id(Long object_id) {
    this.object_id = object_id;
  }

  public void setType(String type) {
    this.type = type;
  }
}
