package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.rpg.network.messages.GameMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the game modes it names while it runs (SpecialEventsHelper.isModeOpen).
 */
class OpenModesEvent extends SpecialEventInfo {

    private List<GameMode> modes = new ArrayList<GameMode>();

    @Override
    protected void refreshInternal(long timeNow, SpecialEventsHelperState state) {
        state.getOpenModes().addAll(modes);
    }

    @Override
    boolean load(SpecialEventType def, JsonValue json, int serverID) {
        if (!super.load(def, json, serverID)) { return false; }

        // "modes": [{"mode": "RUNES"}, ...]
        loadEnumFilter(GameMode.class, modes, json.get("modes"), "mode");
        return true;
    }
}
