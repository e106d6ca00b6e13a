/*
 * Shows a row of up to five hero slots for picking a lineup, and animates heroes flying in,
 * shifting along and leaving. Five blank placeholder views fix the slot positions, which are laid
 * out right to left. Each hero's view sits inside an AnimateWrap that moves it toward its
 * placeholder. unitSlots and sortList are kept in the same comparator order; addHero and
 * removeHero call sort to find the affected index, retarget every wrap from that index on, and
 * then update the lists. Mana bars are capped at 1000 unless a MEDUSA with MEDUSA_5 is in the
 * lineup.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.screens.HeroChooserScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroLineupView extends WidgetGroup {
	private RPGSkin					skin;
    private HeroChooserScreen.HeroLineupListener lineupListener;
    private GameMode                mode;
    private int                     teamIndex;
    private boolean                 disableUsed;
    private BackgroundImage         background;
    /**
     * Five placeholders whose positions, set in layout, are the move targets for hero wraps;
     * placeholder i is the i-th position in sorted order.
     */
    private com.badlogic.gdx.utils.Array<UnitView> emptySlots;
    /**
     * Hero views kept in the same order as sortList; its size is the lineup size.
     */
    private com.badlogic.gdx.utils.Array<UnitView> unitSlots;
    /**
     * Scratch list rebuilt by sort; between calls it can still hold a hero being added or one
     * being removed.
     */
    private List<UnitData>          sortList;
    private Map<UnitData, UnitView> slotMap;
    /**
     * Filled by layout and addHero, so removeHero and the shifting loops need layout to have run
     * before they look up a wrap here.
     */
    private Map<UnitView, AnimateWrap> animatingMap;
    private UnitView.UnitViewListener clickListener;

    public HeroLineupView(RPGSkin skin, List<UnitData> heroes, HeroChooserScreen.HeroLineupListener lineupListener, GameMode mode, boolean disableUsedIcon) {
        // Uses teamIndex -1 and makes every initial hero pressable.
        this(skin, heroes, lineupListener, mode, -1, true, disableUsedIcon);
    }

    /**
     * heroes is sorted in place with the lineup comparator, so the caller's list order changes.
     */
    public HeroLineupView(RPGSkin skin, List<UnitData> heroes, HeroChooserScreen.HeroLineupListener lineupListener, GameMode mode, int teamIndex, boolean pressable, boolean disableUsedIcon) {
		this.skin = skin;
        this.lineupListener = lineupListener;
        this.mode = mode;
        this.teamIndex = teamIndex;
        this.disableUsed = disableUsedIcon;

        background = new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll"));
        addActor(background);

        // First create the empty lineup holders
        emptySlots = new com.badlogic.gdx.utils.Array<UnitView>();
        unitSlots = new com.badlogic.gdx.utils.Array<UnitView>();
        sortList = new ArrayList<UnitData>();
        slotMap = new HashMap<UnitData, UnitView>();
        animatingMap = new HashMap<UnitView, AnimateWrap>();
        clickListener = new UnitView.UnitViewListener() {
			@Override
			public void unitViewClicked(UnitView unitView) {
				removeHero(unitView.getUnitData());
			}

        };
        // The slot count is fixed at five here; isFull and layout's cell width both derive from
        // emptySlots.size.
        for (int i = 0; i < 5; i++) {
        	UnitView uv = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
        	uv.setUnitData(null, null);
			emptySlots.add(uv);
			if (disableUsedIcon) {
        		uv.setUsedIconVisible(false);
        	}
	        addActor(uv);
        }
        // Sorting first puts unitSlots in comparator order from the start, which the index
        // arithmetic in addHero and removeHero relies on.
        Collections.sort(heroes, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
        // Then add the units
        for (UnitData hero : heroes) {
        	UnitView uv = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
        	uv.setUnitData(hero, mode);
        	// Without pressable, initial heroes get no click listener, so tapping them does
        	// nothing; heroes added later through addHero always get the listener.
        	if (pressable) {
	        	uv.setPressAnimationEnabled(true);
	        	uv.setListener(clickListener);
        	}
			uv.setTeamGlow(teamIndex);
	        if (disableUsedIcon) {
        		uv.setUsedIconVisible(false);
        	}
	        // The view is added directly here and is only wrapped in an AnimateWrap when layout
	        // runs.
	        addActor(uv);
	        unitSlots.add(uv);
	        slotMap.put(hero,  uv);
        }
        updateManaBars();
	}

    /** Returns an unmodifiable list containing the units in the lineup */
    public List<UnitData> getLineup() {
        // Built from the map keys, so the order follows the HashMap, not the slot order.
        List<UnitData> list = new ArrayList<UnitData>();
        list.addAll(slotMap.keySet());
        return Collections.unmodifiableList(list);
    }
    private int getLineupSize() {
    	return unitSlots.size;
    }

    /** Returns true if no heroes have been assigned to the lineup. */
    public boolean isEmpty() {
        return getLineupSize() == 0;
    }

    /** Returns true if heroes have been assigned to all 5 slots in the lineup. */
    public boolean isFull() {
        // Compares with the placeholder count, which is five.
        return getLineupSize() == emptySlots.size;
    }

    /**
     * Matches by UnitType, not by equality, so a different instance of the same hero type counts
     * as assigned.
     */
    public boolean isAssigned(UnitData unit) {
        for (UnitData u : slotMap.keySet()) {
            if (u.getType() == unit.getType()) {
                return true;
            }
        }
        return false;
    }

    private void updateManaBars() {
        // Energy is capped at 1000 unless some MEDUSA in the lineup has MEDUSA_5 above level 0;
        // for example, 1200 becomes 1000 without her.
        boolean shouldCapMedusa = true;
        for (UnitData medusa: getLineup()) {
                if (medusa.getType() == UnitType.MEDUSA && (medusa.getSkillLevel(SkillType.MEDUSA_5) > 0)) {			
                    shouldCapMedusa = false;
                    break;
                }
        }
        for (Map.Entry<UnitData,UnitView> entry : slotMap.entrySet()) {
            UnitView view = entry.getValue();
            int energy = entry.getKey().getEnergy(mode);
            if (shouldCapMedusa) {
                energy = Math.min(energy, 1000);
            }
            view.setMana(energy, false);
        }
    }

    public void removeHero(UnitData data) {
    	UnitView removing = null;
    	UnitData unitRemoving = null;
    	// The lookup uses equals, so a different UnitData of the same type does not match.
    	for (Map.Entry<UnitData,UnitView> entry : slotMap.entrySet()) {
			if (entry.getKey().equals(data)) {
				removing = entry.getValue();
				unitRemoving = entry.getKey();
				break;
			}
    	}
    	if (removing != null && unitRemoving != null) {
    		// Clearing the listener stops further clicks on the departing view from calling
    		// removeHero again.
    		removing.setListener(null);
    		// sort runs before the removal, so sortList still holds the removed hero and its index
    		// marks where the gap is.
    		sort(null);
			UnitView removed = slotMap.remove(unitRemoving);
			unitSlots.removeValue(removed, true);
			// The wrap rises 50 dp while fading, then removes itself from the group.
			animatingMap.get(removed).addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, UIHelper.dp(50.0F), 0.4F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.0F, 0.2F, null)), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
			animatingMap.remove(removed);
			// update all heroes to the left of the removed one
			int indexRemoved = sortList.indexOf(unitRemoving);
			// Heroes after the gap slide down one slot: with A, B, C and B removed, indexRemoved
			// is 1, so C, now unitSlots[1], goes to placeholder 1 over 150 ms.
			for (int i = indexRemoved; i < unitSlots.size; i++) {
				UnitView uv = unitSlots.get(i);
				float x = emptySlots.get(i).getX();
				float y = emptySlots.get(i).getY();
				Vector2 dest = new Vector2(x, y);
				animatingMap.get(uv).setDestination(dest, 150);
			}
        	if (lineupListener != null) {
				lineupListener.heroRemoved(removing.getUnitData());
        	}
        	// Mana bars are recomputed only when a MEDUSA joins or leaves, since only she changes
        	// whether the cap applies, or when a hero over the cap joins.
        	if (data.getType() == UnitType.MEDUSA) {
                updateManaBars();
            }
    	}
    }
    
    public void addHero(com.badlogic.gdx.scenes.scene2d.Actor from, UnitData hero) {
        // Find the next slot for the unit
    	UnitView uv = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
    	uv.setPressAnimationEnabled(true);
    	uv.setListener(clickListener);
    	uv.setUnitData(hero, mode);
        // The map entry is made first so the final rebuild of unitSlots from sortList can find
        // this view.
        slotMap.put(hero, uv);
        uv.setTeamGlow(teamIndex);
        if (disableUsed) {
     		uv.setUsedIconVisible(false);
     	}

        sort(hero); // sort list with hero in it
        int i = sortList.indexOf(hero); // find hero in sort;
        UnitView target = emptySlots.get(i);
        float x = target.getX();
        float y = target.getY();
        Vector2 dest = new Vector2(x, y);
        // The from actor's origin is taken into stage coordinates and then into this group's
        // space, so the wrap appears to fly out of that actor.
        Vector2 start = from.localToStageCoordinates(new Vector2());
        start = stageToLocalCoordinates(start);
        AnimateWrap aw = new AnimateWrap(uv, start, dest, true);
        aw.setPosition(start.x, start.y);
        aw.setSize(target.getWidth(), target.getHeight());
        aw.setOrigin(aw.getWidth()/2, aw.getHeight()/2);
        animatingMap.put(uv, aw);
        addActor(aw);
        // unitSlots still holds the old order here, so each view from index i on moves one
        // placeholder further: with A, C and B sorting between them, i is 1 and C moves to slot 2
        // over 200 ms.
        for (i = i; i < unitSlots.size; i++) {
        	uv = unitSlots.get(i);
        	target = emptySlots.get(i + 1);
        	dest = new Vector2(target.getX(), target.getY());
        	AnimateWrap wrap = animatingMap.get(uv);
        	wrap.setDestination(dest, 200);
        }
        // Rebuilding from sortList restores the rule that unitSlots matches sorted order, now
        // including the new hero.
        unitSlots.clear(); // add units back in same order as sorted list
        for (UnitData unit : sortList) {
        	unitSlots.add(slotMap.get(unit));
        }
        // Other heroes neither change whether the cap applies nor exceed it, so the bars are left
        // as they are.
        if (hero.getType() == UnitType.MEDUSA || hero.getEnergy(mode) > 1000) {
            updateManaBars();
        }
    }

    @Override
    public void childrenChanged() {
    	// disable this
    }

    @Override
    public void layout() {
        background.setBounds(0.0F, 0.0F, this.getWidth(), this.getHeight() * 0.85F);
        // With a width of 500, each cell is 100 wide and at most as tall as the group.
        float cellWidth = (this.getWidth()) / emptySlots.size;
        float cellHeight = Math.min(cellWidth, this.getHeight());

        int i = 1;
        for (UnitView uv : emptySlots) {
            // Slots run right to left: i = 1 gives x = 400 for placeholder 0, and placeholder 4
            // sits at x = 0.
            uv.setBounds(cellWidth * (emptySlots.size - i), 0.0F, cellWidth, cellHeight);
            i++;
        }
        i = 0;
        for (UnitView child : unitSlots) {
        	UnitView slot = emptySlots.get(i);
        	// Each hero is wrapped at its placeholder with no pending move; endTime stays 0 until
        	// setDestination is called.
        	AnimateWrap aw = new AnimateWrap(child, new Vector2(), new Vector2(slot.getX(), slot.getY()), false);
        	aw.setPosition(slot.getX(), slot.getY());
        	aw.setSize(slot.getWidth(), slot.getHeight());
        	aw.setOrigin(slot.getWidth()/2, slot.getHeight()/2);
        	animatingMap.put(child, aw);
            addActor(aw);
            i++;
        }
    }

    public boolean isInLineup(UnitData data) {
        for (UnitData u : slotMap.keySet()) {
            if (u.equals(data)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isTypeInLineup(UnitType type) {
        for (UnitData data : slotMap.keySet()) {
        	if (data.getType() == type) {
        		return true;
        	}
        }
        return false;
    }

    /**
     * A Table that holds one UnitView filling it and moves it by wall-clock time rather than by
     * actions: act interpolates from start to dest until endTime, then holds it at dest.
     */
    public class AnimateWrap extends Table {
    	private UnitView view;
    	private Vector2 start, dest;
    	/**
    	 * False only for a wrap created with animateArrival, until its move ends; it gates the
    	 * one-time landing pulse.
    	 */
    	boolean hasArrived = true;
    	/**
    	 * An endTime of 0 means no move has been scheduled; duration is in milliseconds.
    	 */
    	private long endTime, duration = 200;
    	
    	public AnimateWrap(UnitView view, Vector2 origin, Vector2 dest, boolean animateArrival) {
    		this.view = view;
    		this.dest = dest;
    		this.start = origin;
    		view.fillLayout();
    		add(view).expand().fill();
    		if (animateArrival) {
    			endTime = System.currentTimeMillis() + duration;
    			// The hero pops to 1.4 scale and back, taking 0.1 s in total, while it travels.
    			addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(PBActions.transform(true), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.4F, 1.4F, 0.05F, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F, 0.05F, null)));
    			hasArrived = false;
    		}
    	}
    	
    	@Override
    	public void act(float delta) {
    		super.act(delta);
    		if (endTime != 0) {
    			if (System.currentTimeMillis() > endTime) {
    				// Once past endTime, the position is set to dest on every frame, not just
    				// once.
    				setX(dest.x);
    				setY(dest.y);
    				if (!hasArrived) {
    					hasArrived = true;
    					// The landing pulse goes to 1.15 and back, then flashes the view's glow
    					// for a quarter second.
    					addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(PBActions.transform(true),
    							com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.15F, 1.15F, 0.1F, null), 
    							com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F, 0.1F, null), 
    									com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
										@Override
										public void run() {
											view.flashGlow(0.25F);
										}
	    							}))));
    				}
    			} else {
    				// 1 minus the fraction of time remaining is the
    				// progress; with 200 ms and 50 ms left it gives 0.75 progress.
    				float fractionRemaining = (float)(endTime - System.currentTimeMillis()) / (float)(duration); 
    				setX(MathUtils.lerp(start.x, dest.x, 1-fractionRemaining));
    				setY(MathUtils.lerp(start.y, dest.y, 1-fractionRemaining));
    			}
    		}
    	}
    	
    	/**
    	 * Restarts the move from the current position, so a wrap still travelling turns toward the
    	 * new target without jumping; start is changed in place.
    	 */
    	public void setDestination(Vector2 dest, long duration) {
    		this.duration = duration;
    		start.set(getX(), getY());
    		this.dest = dest;
    		endTime = System.currentTimeMillis() + duration;
    	}
    }
    /**
     * Rebuilds sortList from unitSlots plus an optional extra hero and sorts it; unitSlots itself
     * is not reordered.
     */
    public void sort(UnitData pendingAdd) {
    	sortList.clear();
    	for (UnitView uv : unitSlots) {
    		sortList.add(uv.getUnitData());
    	}
    	if (pendingAdd != null) {
    		sortList.add(pendingAdd);
    	}
    	Collections.sort(sortList, Comparators.DEFENSE_LINEUP_TANKS_FIRST);
    }
}
