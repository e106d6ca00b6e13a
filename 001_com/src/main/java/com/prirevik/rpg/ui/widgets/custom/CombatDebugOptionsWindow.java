package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.CheckButton;
import com.prirevik.rpg.util.UIHelper;

/**
 * Check boxes for {@link CombatDebugOptions}: the master switch and one per debug type.
 */
public class CombatDebugOptionsWindow extends BorderedWindow {

    /**
     * @param fromCombat opened from a running battle: the options read only when a battle starts (recording it,
     *            logging the initial stats) are left out
     */
    public CombatDebugOptionsWindow(boolean fromCombat) {
        super(Strings.DEBUG_OPTIONS);

        addOption("ENABLED", CombatDebugOptions.enabled, new CheckButton.CheckListener() {
            @Override
            public void onCheck(boolean checked) {
                CombatDebugOptions.enabled = checked;
            }
        });
        for (final CombatDebugOptions.DebugType type : CombatDebugOptions.DebugType.values()) {
            if (fromCombat && (type == CombatDebugOptions.DebugType.RECORD_BATTLE || type == CombatDebugOptions.DebugType.INITIAL_STATS)) {
                continue;
            }
            addOption(type.name(), CombatDebugOptions.DEBUG_OPTIONS.get(type), new CheckButton.CheckListener() {
                @Override
                public void onCheck(boolean checked) {
                    CombatDebugOptions.DEBUG_OPTIONS.put(type, checked);
                }
            });
        }
    }

    private void addOption(String name, boolean on, CheckButton.CheckListener listener) {
        CheckButton check = new CheckButton(skin, on, UIHelper.dp(20));
        check.setCheckListener(listener);
        Table row = new Table();
        row.add(check).padRight(UIHelper.dp(6));
        row.add(Styles.createLabel(name, Style.Fonts.Swanse_Shadow, 14, "white")).expandX().left();
        scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(2));
        scrollContent.row();
    }
}
