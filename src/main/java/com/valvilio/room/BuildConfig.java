package com.valvilio.room;

import com.valvilio.room.utils.conf.Env;

public final class BuildConfig {
    public static final Env environment = Env.PROD;
}
