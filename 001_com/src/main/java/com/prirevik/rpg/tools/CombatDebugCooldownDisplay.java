package com.prirevik.rpg.tools;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.screens.SimulationScreen;

/**
 * Combat simulator debug text (COOLDOWN_ATTACKER / COOLDOWN_DEFENDER options): the skill cooldowns
 * of the watched unit (the first of the given type among the units), updated every frame, on the
 * side of the screen given by align.
 */
public class CombatDebugCooldownDisplay {

    private static final int FONT_SIZE = 12;

    private Array<Unit> units;
    private UnitType unitType;
    private DebugScreenTextInfo textInfo;

    public CombatDebugCooldownDisplay(SimulationScreen screen, Array<Unit> units, UnitType unitType, int align) {
        this.units = units;
        this.unitType = unitType;
        this.textInfo = new DebugScreenTextInfo(screen, FONT_SIZE, align);
    }

    public void update(float delta) {
        StringBuilder text = new StringBuilder();
        for (Unit unit : units) {
            if (unit.getData().getType() != unitType) {
                continue;
            }
            text.append(unitType.name()).append(" skills: ").append(unit.getSkillsCooldown()).append('\n');
            for (CombatSkill skill : unit.getCombatSkills()) {
                if (skill != null) {
                    text.append(skill.getSkillType().name()).append(": ").append(skill.getCurrentCooldown()).append(" / ").append(skill.getCooldown())
                            .append('\n');
                }
            }
            break;
        }
        textInfo.setText(text);
    }
}
