/*
 * Holds the help entries to list; menus starts as an empty list, not null.
 */
package com.valvilio.room.settings.support.help;

import com.valvilio.room.common.mvp.core.CoreViewModel;

import java.util.ArrayList;
import java.util.List;

public final class HelpViewModel extends CoreViewModel {
    public List<HelpChildMenu> menus = new ArrayList();
}
