package com.prirevik.rpg.ui.widgets;

import com.prirevik.rpg.ui.resources.Strings;

/**
 * The side menu that screens and tutorial acts find under the actor name "DropDownMenu".
 */
public interface IDropDownMenu {

    boolean isOpen();

    /**
     * The icons of the open menu, in the order the menu lists them.
     * <p>
     * {@code name} is the caption under the icon and {@code assetKey} the skin region of its picture; only the
     * heroes picture has a name the rest of the tree also uses, the others follow it.
     */
    enum MenuIconType {
        HEROES(Strings.MENU_HEROES, "common/common/icon_heroes"),
        ITEMS(Strings.MENU_ITEMS, "common/common/icon_items"),
        MAILBOX(Strings.MENU_MAILBOX, "common/common/icon_mailbox"),
        MEDALS(Strings.MENU_MEDALS, "common/common/icon_medals"),
        QUESTS(Strings.MENU_QUESTS, "common/common/icon_quests");

        public final CharSequence name;
        public final String assetKey;

        MenuIconType(CharSequence name, String assetKey) {
            this.name = name;
            this.assetKey = assetKey;
        }
    }
}
