/*
 * Block status bound from JSON: the "block" key fills the boolean, which defaults to false when
 * the key is absent, and "block_user_id" fills the user id. Unknown keys are ignored.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockModel {

    @JsonProperty("block")
    boolean isBlock;

    @JsonProperty("block_user_id")
    String blockUserId;

    public BlockModel() {
    }

    public String getBlockUserId() {
        return blockUserId;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public void setBlockUserId(String blockUserId) {
        this.blockUserId = blockUserId;
    }
}
