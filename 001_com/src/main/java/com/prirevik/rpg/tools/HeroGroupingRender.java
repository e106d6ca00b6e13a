/*
 * Builds a panel of five unit slots for setting up a combat render, where each slot shows either
 * an "Add Unit" button or the chosen unit's icon, name and remove button. Clicking a slot opens
 * AddHeroWindow, which edits a unit type, three on/off flags and a queue of actions, then writes
 * them into a UnitData through the outer panel's unitInfos and setUnitInfo. The nested popups
 * SelectPopup, ActionOptionsWindow and ActionPauseWindow report choices back through small
 * listener interfaces. The queue is stored as a '|'-joined string extra and parsed back when an
 * existing slot is reopened.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.CombatRenderSkill;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeroGroupingRender extends Table
{
    /**
     * Number of slots; both heroRows and unitInfos are filled to exactly this size in the
     * constructor, so slot indexes run from 0 to 4.
     */
    public static final int MAX_HEROES = 5;
    
    /**
     * One Table per slot, rebuilt in place by showAddButton and showUnitInfo.
     */
    private com.badlogic.gdx.utils.Array<Table> heroRows = new com.badlogic.gdx.utils.Array<Table>();
    /**
     * Parallel to heroRows: entry i holds the unit in slot i, or null when that slot is empty.
     */
    private com.badlogic.gdx.utils.Array<UnitData> unitInfos = new com.badlogic.gdx.utils.Array<UnitData>();
    private RPGSkin skin;
    
    public HeroGroupingRender(final RPGSkin skin, final String title)
    {
        this.skin = skin;

        // The title occupies the first row; each slot row is added below it.
        add(Styles.createLabel(title, Style.Fonts.Swanse_Shadow, 24)).expandX().padTop(UIHelper.dp(5f));
        row();
        
        // unitInfos is padded with nulls so that later set(index, ...) calls never go past its
        // size.
        for (int i = 0; i < MAX_HEROES; i ++)
        {
            heroRows.add(new Table());
            unitInfos.add(null);
        }

        // Each slot gets its own row so the five slots stack vertically under the title.
        for (final Table hero : heroRows)
        {
            this.add(hero).expand().pad(UIHelper.dp(3f));
            row();
        }
        
        // Every slot starts empty, showing only its "Add Unit" button.
        for (int i = 0; i < heroRows.size; i++)
        {
        	showAddButton(i);
        }
    }

    /**
     * Returns the filled slots in slot order with the gaps removed; for example, units in slots 0
     * and 3 come back as a two-element array. The result is a fresh array, so adding to or
     * removing from it does not change the panel.
     */
    public com.badlogic.gdx.utils.Array<UnitData> getUnitInfos()
    {
    	com.badlogic.gdx.utils.Array<UnitData> infos = new com.badlogic.gdx.utils.Array<UnitData>();
    	for (int i = 0; i < unitInfos.size; i++)
    	{
    		if (unitInfos.get(i) != null)
    		{
    			infos.add(unitInfos.get(i));
    		}
    	}
    	
        return infos;
    }
    
    /**
     * Replaces whatever the slot table held with one button that opens AddHeroWindow with no
     * existing data for this index.
     */
    protected void showAddButton(final int index)
    {
        Table hero = heroRows.get(index);
        hero.clear();

        DFTextButton addLabel = Styles.createTextButton(skin, "Add Unit", 12, ButtonColor.BLUE);
        addLabel.addListener(new ChangeListener()
        {
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
            {
            	showAddHeroPopup(index);
            }
        });
        hero.add(addLabel).fill();
    }

    /**
     * Copies units into slots 0..units.size-1, showing an add button for each null entry. Slots at
     * or past units.size keep their current content, and an input with more than MAX_HEROES
     * entries runs past the end of unitInfos.
     */
    public void setUnitInfos(com.badlogic.gdx.utils.Array<UnitData> units)
    {
    	for (int i = 0; i < units.size; i++) {
    		setUnitInfo(units.get(i), i);
    	}
    }
    
    /**
     * Single entry point that keeps the stored data and the slot's widgets in step: null clears
     * the slot to its add button, anything else draws the unit.
     */
    public void setUnitInfo(UnitData unitData, int index)
    {
    	unitInfos.set(index, unitData);
    	if (unitData == null){
    		showAddButton(index);
    	} else {
    		showUnitInfo(index);
    	}
    }
    
    /**
     * Expects unitInfos[index] to be non-null, because it reads the unit type right away. The name
     * button reopens AddHeroWindow prefilled from this slot's data, so clicking it edits the unit
     * rather than adding a second one.
     */
    protected void showUnitInfo(final int index)
    {
        Table hero = heroRows.get(index);
        hero.clear();

        UnitData unitData = unitInfos.get(index);
        final String unitString = DisplayStringUtil.getUnitString(unitData.getType());
        DFTextButton addLabel = Styles.createTextButton(skin, unitString, 12, ButtonColor.BLUE);
        addLabel.addListener(new ChangeListener()
        {
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
            {
            	showAddHeroPopup(index);
            }
        });

        // The icon's drawable name is looked up from both the unit type and its skin type, so
        // differently skinned units of one type can show different icons.
        Image unitIcon = new Image(skin.getDrawable(UIHelper.getUnitIcon(skin, unitData.getType(), unitData.getSkinType())));
            
        DFTextButton removeButton = Styles.createTextButton(skin, "X", 12, ButtonColor.BLUE);
        removeButton.addListener(new ChangeListener()
        {
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
            {
                // Clears the stored data first so getUnitInfos drops this slot, then redraws the
                // slot as empty.
                unitInfos.set(index, null);
            	showAddButton(index);
            }
        });
        
        hero.add(unitIcon).size(50f);
        hero.add(addLabel).fill();
        hero.add(removeButton).size(UIHelper.dp(30f));
    }
    
    /**
     * Orders unit types by their display text instead of enum order, so the unit picker lists them
     * alphabetically as the player sees them.
     */
    static class UnitComparator implements Comparator<UnitType>
	{
		public int compare(UnitType o1, UnitType o2)
		{
			return DisplayStringUtil.getUnitString(o1).compareTo(DisplayStringUtil.getUnitString(o2));
		}
	}
    
    /**
     * Generic pick-one window: every value becomes a button, and clicking one reports it to the
     * listener and closes the window. The values are also copied into an internal array.
     */
    public static class SelectPopup<T> extends BorderedWindow
    {
    	private SelectPopupListener<T> selectionListener;
    	private com.badlogic.gdx.utils.Array<T> values = new com.badlogic.gdx.utils.Array<T>();
    	
		public SelectPopup(String title, com.badlogic.gdx.utils.Array<T> values, SelectPopupListener<T> selectionListener)
		{
			super(title);
			this.selectionListener = selectionListener;
    		this.values.addAll(values);
    		
            Table buttons = new Table();
            for (final T value : values)
            {
            	String displayString = value.toString();
        		// A value whose toString matches a UnitType name is treated as a unit and shown by
        		// its display string; any other value is shown as plain toString.
        		if (HeroGroupingRender.isHero(displayString)) {
        			displayString = DisplayStringUtil.getUnitString((UnitType)value);
        		}
                DFTextButton button = Styles.createTextButton(skin, displayString, 12, ButtonColor.ORANGE);
                button.addListener(new ChangeListener()
                {
                    public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
                    {
						// The listener runs before hide, so it sees the choice while the popup is
						// still on screen.
						SelectPopup.this.selectionListener.onSelected(value);
						SelectPopup.this.hide();
                    }
                });
                buttons.add(button).pad(UIHelper.dp(0.5f)).expand();
                buttons.row();
            }
            
            scrollContent.add(buttons).expand();
		}
    }
    
    public interface SelectPopupListener<T>
    {
    	void onSelected(T value);
    }
    
    /**
     * Passes the slot's current data, which may be null, so the window can either start from
     * defaults or prefill from an existing unit.
     */
    protected void showAddHeroPopup(int index)
    {
    	AddHeroWindow heroGroupingPopup = new AddHeroWindow("Add Hero", index, unitInfos.get(index));
        heroGroupingPopup.show();
    }

    public interface ActionSelectListener
    {
    	void onSelected(boolean isKill);
    }
    
    /**
     * Asks only whether a skill action should be an instant kill; kill starts false and follows
     * the toggle until "Add" is pressed.
     */
    public static class ActionOptionsWindow extends BorderedWindow
    {
    	private boolean kill = false;
    	
		public ActionOptionsWindow(final ActionSelectListener selectionListener)
		{
			super("Choose Options");
		       Label killLabel = Styles.createLabel("Instant Kill?", Style.Fonts.Klepto_Shadow, 18, com.badlogic.gdx.graphics.Colors.get("white"));
		       ToggleButton killToggle = new ToggleButton(skin, false);
		       killToggle.setToggleListener(new ToggleButton.ToggleListener()
		       {
			   	   public void onToggle(boolean isOn)
			       {
			   		   ActionOptionsWindow.this.kill = isOn;
			       }
		       });
		       
		       content.add(killLabel);
		       content.add(killToggle);
		       content.row();
		       
		       DFTextButton button = Styles.createTextButton(skin, "Add", 16, ButtonColor.ORANGE);
		       button.addListener(new ChangeListener()
		       {
		           public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
		           {
		           	// Hides first, then reports the toggle state captured by the listener above.
		           	ActionOptionsWindow.this.hide();
		           	selectionListener.onSelected(ActionOptionsWindow.this.kill);
		           }
		       });
		       
		       content.add(button).colspan(2);
		}
    }
    
    public interface PauseSelectListener
    {
    	void onSelected(long pause);
    }
    
    /**
     * Asks for a pause length in milliseconds; any value Long.parseLong accepts, including zero or
     * negative numbers, is passed on unchanged.
     */
    public static class ActionPauseWindow extends BorderedWindow
    {
		public ActionPauseWindow(final PauseSelectListener selectionListener)
		{
			super("Choose Options");
			final Label pauseLabel = Styles.createLabel("Pause length (in Milliseconds):", Style.Fonts.Klepto_Shadow, 18, com.badlogic.gdx.graphics.Colors.get("white"));
		       // The field starts at 1000, so pressing "Add" at once gives a one-second pause.
		       final DFTextField pauseField = Styles.createTextField(skin, Long.toString(1000));
		       
		       content.add(pauseLabel);
		       content.add(pauseField).minWidth(UIHelper.dp(165f));
		       content.row();
		       
		       DFTextButton button = Styles.createTextButton(skin, "Add", 16, ButtonColor.ORANGE);
		       button.addListener(new ChangeListener()
		       {
		           public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
		           {
			           	// Input that is not a number leaves the window open.
			           	long pause;
			           	try {
			           		pause = Long.parseLong(pauseField.getText());
			           	} catch (NumberFormatException e) {
			           		return;
			           	}
			           	ActionPauseWindow.this.hide();
			           	selectionListener.onSelected(pause);
		           }
		       });
		       
		       content.add(button).colspan(2);
		}
    }
    
    /**
     * Linear scan comparing against each UnitType name exactly, with case mattering; returns false
     * when nothing matches.
     */
    private static boolean isHero(String heroString)
    {
    	boolean isHero = false;
    	UnitType[] values = UnitType.valuesCached();
    	for (UnitType value : values)
    	{
    		if (value.name().equals(heroString))
    		{
    			isHero = true;
    			break;
    		}
    	}
    	return isHero;
    }
    
    /**
     * Inner, not static, because saving writes into the outer panel's unitInfos and calls its
     * setUnitInfo. Its fields hold the settings being edited, and they are only turned into a
     * UnitData when "Add Hero" is pressed.
     */
    public class AddHeroWindow extends BorderedWindow
    {
    	/**
    	 * Defaults used when opening an empty slot; for existing data both are replaced at the end
    	 * of the constructor.
    	 */
    	private UnitType type = UnitType.UNSTABLE_UNDERSTUDY;
        private Rarity rarity = Rarity.PURPLE;

    	private boolean unitVisible = true;
        private boolean unitActive = true;
        private boolean hitAnimations = true;
        /**
         * Ordered queue of pauses, plain animations and skill actions. It is rendered by
         * updateActions and saved as a '|'-joined string.
         */
        private com.badlogic.gdx.utils.Array<CombatRenderSkill> actions = new com.badlogic.gdx.utils.Array<CombatRenderSkill>();
        private int heroNum;
        
        private Label unitTypeLabel;
        private Label visibleLabel;
        private Label activeLabel;
        private Label hitLabel;
        private Table actionTable;
        
        public AddHeroWindow(String title, final int heroIndex, final UnitData heroData)
        {
    		super(title);
            this.heroNum = heroIndex;
            // The main layout is a four-column grid; sections that span the whole width use
            // colspan(4).
            scrollContent.defaults().pad(UIHelper.dp(5f));

    		DFTextButton unitButton = Styles.createTextButton(skin, "Select Unit", 16, ButtonColor.GREEN);
            unitButton.addListener(new ChangeListener()
            {
                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
                {
                	onSelectUnit();
                }
            });

            unitTypeLabel = createLabel(DisplayStringUtil.getUnitString(type));
    		
            Table unitTable = new Table();
            unitTable.defaults().pad(UIHelper.dp(5f));
            unitTable.add(unitButton);
            unitTable.add(unitTypeLabel);
            
            // Each section below starts its own row and spans all four columns, except the visible
            // and active toggles, which share one row as label/toggle pairs.
            scrollContent.add(unitTable).expandX().fillX().colspan(4);
            scrollContent.row();

            Image divider = new Image(skin.getDrawable("base/textures/horizontal_divider"));
	        scrollContent.add(divider).expandX().fillX().colspan(4);

            visibleLabel = createLabel("Unit Visible");
            ToggleButton visibleToggle = new ToggleButton(skin, unitVisible);
            visibleToggle.setToggleListener(new ToggleButton.ToggleListener()
            {
		    	public void onToggle(boolean isOn)
		        {
		    		unitVisible = isOn;
		        }
	        });
            
            activeLabel = createLabel("Unit Active");
            ToggleButton activeToggle = new ToggleButton(skin, unitVisible);
            activeToggle.setToggleListener(new ToggleButton.ToggleListener()
            {
		    	public void onToggle(boolean isOn)
		        {
                    unitActive = isOn;
		        }
	        });

            scrollContent.row();
            scrollContent.add(visibleLabel);
            scrollContent.add(visibleToggle);
            
            scrollContent.add(activeLabel);
            scrollContent.add(activeToggle);

            Table hitTable = new Table();
            hitLabel = createLabel("Hit Animations");
            ToggleButton hitToggle = new ToggleButton(skin, hitAnimations);
            hitToggle.setToggleListener(new ToggleButton.ToggleListener()
            {
		    	public void onToggle(boolean isOn)
		        {
                    hitAnimations = isOn;
		        }
	        });
	        
            scrollContent.row();
            hitTable.add(hitLabel);
            hitTable.add(hitToggle);
            scrollContent.add(hitTable).expandX().fillX().colspan(4);
            
            scrollContent.row();
	        divider = new Image(skin.getDrawable("base/textures/horizontal_divider"));
	        scrollContent.add(divider).expandX().fillX().colspan(4);

	        scrollContent.row();
	        
	        actionTable = new Table();
	        actionTable.add(createLabel("Action Queue")).colspan(2).pad(UIHelper.dp(8f));
	        actionTable.row();

	        // "Add All" queues a demonstration of every animation, each preceded by a 500 ms
	        // pause; see addMultiAction for the exact sequence.
	        DFTextButton addAllButton = Styles.createTextButton(skin, "Add All", 16, ButtonColor.BLUE);
	        addAllButton.addListener(new ChangeListener()
	        {
	            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
	            {
	            	addMultiAction(500, AnimationType.attack.name(), AnimationType.hit.name(),
	            	AnimationType.skill1.name(), AnimationType.skill2.name(), AnimationType.skill3.name(),
	            	AnimationType.skill4.name(), AnimationType.victory.name(), AnimationType.death.name());
	            }
	        });
	        DFTextButton addNewButton = Styles.createTextButton(skin, "Add New", 16, ButtonColor.BLUE);
	        addNewButton.addListener(new ChangeListener()
	        {
	            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
	            {
	            	onSelectAnimation();
	            }
	        });

	        // The two buttons take two columns each, so together they fill the same width as a
	        // label-plus-remove row and its two columns.
	        actionTable.add(addAllButton).pad(UIHelper.dp(5f)).colspan(2);
	        actionTable.add(addNewButton).pad(UIHelper.dp(5f)).colspan(2);
	        
	        scrollContent.add(actionTable).expandX().fillX().colspan(4);
            
            scrollContent.row();
	        divider = new Image(skin.getDrawable("base/textures/horizontal_divider"));
	        scrollContent.add(divider).expandX().fillX().colspan(4);

	        scrollContent.row();
	        DFTextButton addButton = Styles.createTextButton(skin, "Add Hero", 16, ButtonColor.BLUE);
            addButton.addListener(new ChangeListener()
            {
                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
                {
                		// A new UnitData is built from the current type and rarity each time, so
                		// saving an edited slot replaces the old object rather than updating it.
                		UnitData unitData = CombatSimHelper.createUnitData(type, rarity, 1, 1, null);
                		unitInfos.set(heroNum, unitData);
                		setUnitInfo(unitData, heroNum);
                		showUnitInfo(heroNum);
                		
                		// These extras are set after the slot has already been redrawn; the redraw
                		// only reads the type and skin, so the order does not affect what is
                		// shown.
                		unitData.setExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.VISIBLE, unitVisible ? "true" : "false");
                		unitData.setExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTIVE, unitActive ? "true" : "false");
                		unitData.setExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.HIT_ANIMATIONS, hitAnimations ? "true" : "false");
                		
                		// Example: three actions give "A|B|C|" here, and the trim below turns it
                		// into "A|B|C". An empty queue stays "" and the trim is skipped.
                		String actionQueue = "";
                		for (CombatRenderSkill action : actions) {
                			actionQueue += action.toString() + "|";
                		}
                		
                		if (actionQueue.length() > 0) {
                			actionQueue = actionQueue.substring(0, actionQueue.length() - 1);
                		}
                		
                		unitData.setExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTION_QUEUE, actionQueue);
                		
                    	AddHeroWindow.this.hide();
                	}
            });
            
            DFTextButton cancelButton = Styles.createTextButton(skin, "Cancel", 16, ButtonColor.RED);
            cancelButton.addListener(new ChangeListener()
            {
                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
                {
                	AddHeroWindow.this.hide();
                }
            });
	        
	        Table buttonsTable = new Table();
	        buttonsTable.defaults().pad(UIHelper.dp(5f));
	        buttonsTable.add(addButton);
	        buttonsTable.add(cancelButton);
            scrollContent.add(buttonsTable).expandX().fillX().colspan(4);

            // Prefill path for editing an existing slot: restores the label, the three flags and
            // the action queue from the unit's campaign extras.
            if (heroData != null) {
                unitTypeLabel.setText(DisplayStringUtil.getUnitString(heroData.getType()));

                String localExtra = heroData.getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.VISIBLE);
                // Any stored value other than "true" turns the flag off. The toggles were created
                // in the on state, so only the off case needs setOff.
                this.unitVisible = localExtra.equals("true");
                if (!this.unitVisible) {
                	visibleToggle.setOff();
                }
                
                localExtra = heroData.getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTIVE);
                this.unitActive = localExtra.equals("true");
                if (!this.unitActive) {
                	activeToggle.setOff();
                }
                
                localExtra = heroData.getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.HIT_ANIMATIONS);
                this.hitAnimations = localExtra.equals("true");
                if (!this.hitAnimations) {
                	hitToggle.setOff();
                }
                
                // The queue is rebuilt from the stored string alone; nothing from this window's
                // defaults survives.
                actions.clear();
                localExtra = heroData.getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTION_QUEUE);
                if (!localExtra.equals("")) {
                	// Entries are separated by '|' and look like {skill*kill*animation*duration}
                	String[] newActions = localExtra.split("\\|");
                	for (String action : newActions) {
                		try {
                			action = action.replace("{", "").replace("}", "");
                			String[] actionParts = action.split("\\*");
                			// An entry with too few '*' parts, an unknown skill name or a bad
                			// number throws here or below. The catch skips and logs only that
                			// entry, so the rest of the queue still loads.
                			SkillType combatSkill = SkillType.valueOf(actionParts[0]);
                			boolean isKill = actionParts[1].equals("true");
                			AnimationType animation = null;
                			// Matching by name first means an unknown animation text leaves
                			// animation null, and the entry is then treated as a skill action.
                			for (AnimationType animationType : AnimationType.values()) {
                				if (animationType.name().equals(actionParts[2])) {
                    			    animation = AnimationType.valueOf(actionParts[2]);
                				}
                			}
                			long pause = Long.parseLong(actionParts[3]);
                			// Entries with an animation are restored with their stored duration;
                			// the others become skill actions with their kill flag, and their
                			// duration part is parsed but not used.
                			if (animation != null) {
                				addAnimation(animation, pause);
                			} else {
                				actions.add(new CombatRenderSkill(combatSkill, isKill));
                    	        updateActions();
                			}
                			
                		} catch (Exception e) {
                			System.err.println("Error parsing: " + action + "\n" + e);
                		}
                	}
                }
        	    // Runs even when the stored queue was empty, so the action table shows its buttons
        	    // again in the rebuilt layout.
        	    updateActions();

                // Set after parsing, so the restored skill actions keep exactly the skills named
                // in the string, whatever this unit type would resolve to.
                this.type = heroData.getType();
                this.rarity = heroData.getRarity();
                
            }
        }
        
        /**
         * Rebuilds the whole action table from actions each time: a header, one label-and-remove
         * row per entry, and then the two add buttons again, because clearChildren removes them
         * too.
         */
        private void updateActions()
        {
	        actionTable.clearChildren();
	        actionTable.add(createLabel("Action Queue")).colspan(2).pad(UIHelper.dp(8f));
	        actionTable.row();
	        
	        for (int i=0; i< actions.size; i++) {
	        	CombatRenderSkill action = actions.get(i);
	        	String actionString;
	        	// An idle entry is a pause and shows its duration. Any other animation shows only
	        	// its name, since it is stored with a duration of -1. A null animation means a
	        	// skill action.
	        	if (action.getAnimation() == AnimationType.idle)
	        	{
	        		actionString = "Pause for " + action.getDuration() + "ms";
	        	}
	        	else if (action.getAnimation() != null)
	        	{
	        		actionString = "Animation: " + action.getAnimation();
	        	}
	        	else 
	        	{
	        		actionString = action.getType() + ", instant kill: " + action.isKill();
	        	}
	        	actionTable.add(createLabel(actionString));
	            DFTextButton removeAction = Styles.createTextButton(skin, "X", 16, ButtonColor.BLUE);
	            // Copies the loop index into a final local so each remove button keeps its own
	            // position; because every change rebuilds the table, the indexes stay current.
	            final int index = i;
	            removeAction.addListener(new ChangeListener()
	            {
	                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
	                {
	                	removeAction(index);
	                }
	            });
	            
	            actionTable.add(removeAction).pad(UIHelper.dp(5f));
	            actionTable.row();
	        }

	        // Same buttons as in the constructor, recreated because the rebuild above cleared
	        // them.
	        DFTextButton addAllButton = Styles.createTextButton(skin, "Add All", 16, ButtonColor.BLUE);
	        addAllButton.addListener(new ChangeListener()
	        {
	            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
	            {
	            	addMultiAction(500, AnimationType.attack.name(), AnimationType.hit.name(),
	            	AnimationType.skill1.name(), AnimationType.skill2.name(), AnimationType.skill3.name(),
	            	AnimationType.skill4.name(), AnimationType.victory.name(), AnimationType.death.name());
	            }
	        });
	        actionTable.add(addAllButton).pad(UIHelper.dp(5f)).colspan(2);
       
	        DFTextButton addNewButton = Styles.createTextButton(skin, "Add New", 16, ButtonColor.BLUE);
	        addNewButton.addListener(new ChangeListener()
	        {
	            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
	            {
	            	onSelectAnimation();
	            }
	        });

	        actionTable.add(addNewButton).pad(UIHelper.dp(5f)).colspan(2);
        }
        
        /**
         * For each name it queues an idle pause of the given length and then the action itself.
         * Example: ("attack", "hit") gives pause 500, attack skill, pause 500, hit animation. The
         * full "Add All" call adds 16 entries and rebuilds the table after each one.
         */
        private void addMultiAction(int pause, String... actionStrings)
        {
        	for (String actionString : actionStrings) {
        		// hit, victory and death are queued as plain animations with duration -1. Every
        		// other name goes through addAction, which turns it into the unit's skill of the
        		// matching rarity.
        		addAnimation(AnimationType.idle, pause);
        		if (!actionString.equals(AnimationType.death.toString()) && !actionString.equals(AnimationType.victory.toString()) &&
        			!actionString.equals(AnimationType.hit.toString())) {
                    addAction(actionString, false);
        		} else {
        			addAnimation(AnimationType.valueOf(actionString), -1L);
        		}
        	}
        }
        
        /**
         * Adds one animation entry and redraws; for idle the pause is its length in milliseconds.
         */
        private void addAnimation(AnimationType animation, long pause) {
            actions.add(new CombatRenderSkill(animation, pause));
	        updateActions();
        }
        
        /**
         * Maps an action name to a skill rarity: attack becomes DEFAULT and skill1 to skill5
         * become WHITE, GREEN, BLUE, PURPLE and ORANGE. Any other name, or "", adds nothing, but
         * the table is still redrawn.
         */
        private void addAction(String actionString, boolean isKill)
        {
            Rarity actionRarity = null;
            if (!actionString.equals("")) {
            	switch (actionString) {
	        		case "attack":
	        			actionRarity = Rarity.DEFAULT;
	        			break;
		        	case "skill1":
		        		actionRarity = Rarity.WHITE;
		        		break;
		        	case "skill2":
		        		actionRarity = Rarity.GREEN;
		        		break;
		        	case "skill3":
		        		actionRarity = Rarity.BLUE;
		        		break;
		        	case "skill4":
		        		actionRarity = Rarity.PURPLE;
		        		break;
		        	case "skill5":
		        		actionRarity = Rarity.ORANGE;
		        		break;
		        	default:
		        		break;
            	}
           }

           // When the unit has no skill of that rarity, getCombatSkill returns null and the entry
           // is still added, with a null skill.
           if (actionRarity != null) {
                actions.add(new CombatRenderSkill(getCombatSkill(actionRarity), isKill));
           }
            
	        updateActions();
        }

        /**
         * Returns the first SkillType that belongs to the currently selected unit type and whose
         * rarity has the same ordinal as the one given, or null if none does. The result depends
         * on this.type at the time the action is added.
         */
        private SkillType getCombatSkill(Rarity rarity)
        {
        	for (SkillType type : SkillType.valuesCached())
    		{
    			if (SkillStats.getUnitType(type) == this.type && SkillStats.getRarity(type).ordinal() == rarity.ordinal())
    			{
    				return type;
    			}
    		}
    		return null;
        }
        
        private void removeAction(int index)
        {
        	// Ignores an index that is no longer in range, so a stale button click cannot throw.
        	if (index < actions.size) {
        		actions.removeIndex(index);
        		updateActions();
        	}
        }
        
        private Label createLabel(String text)
        {
            return Styles.createLabel(text, Style.Fonts.Klepto_Shadow, 18, com.badlogic.gdx.graphics.Colors.get("white"));
        }
        
        /**
         * Offers every UnitType except DEFAULT, sorted by display name. The sort runs on a
         * java.util list, and the result is then copied into the libGDX Array that SelectPopup
         * takes.
         */
        private void onSelectUnit()
        {
        	List<UnitType> unitTypes = new ArrayList<UnitType>();
        	for (UnitType type : UnitType.valuesCached())
        	{
        		if (type != UnitType.DEFAULT) {
        			unitTypes.add(type);
        		}
        	}
        
    		Collections.sort(unitTypes, new UnitComparator());
    		com.badlogic.gdx.utils.Array<UnitType> units = new com.badlogic.gdx.utils.Array<UnitType>();
    		for (UnitType unitType : unitTypes)
    		{
    			units.add(unitType);
    		}
    		
    		new SelectPopup<UnitType>("Select Unit", units, new SelectPopupListener<UnitType>()
    		{
        	    public void onSelected(UnitType value)
        	    {
        	    	// Skill actions were resolved against the previous unit's skills, so changing
        	    	// the type empties the queue. Picking the same type again keeps it.
        	    	if (AddHeroWindow.this.type != value) {
        	    		actions.clear();
        	    		updateActions();
        	    	}
        	    	AddHeroWindow.this.type = value;
        	    	unitTypeLabel.setText(DisplayStringUtil.getUnitString(AddHeroWindow.this.type));
        	    }
    		}).show();
        }
        
        /**
         * Lists the eight animation names plus idle. What happens next depends on the choice: idle
         * asks for a pause length, hit, death and victory are added at once, and attack or skill1
         * to skill4 ask for the instant-kill option first.
         */
        private void onSelectAnimation()
        {
    		com.badlogic.gdx.utils.Array<String> actionTypes = new com.badlogic.gdx.utils.Array<String>();

    		actionTypes.add(AnimationType.attack.toString());
    		actionTypes.add(AnimationType.hit.toString());
    		actionTypes.add(AnimationType.skill1.toString());
    		actionTypes.add(AnimationType.skill2.toString());
    		actionTypes.add(AnimationType.skill3.toString());
    		actionTypes.add(AnimationType.skill4.toString());
    		actionTypes.add(AnimationType.death.toString());
    		actionTypes.add(AnimationType.victory.toString());
    		// Uses name() here and in the check below so the pause choice is found by the same
    		// text it was added with.
    		actionTypes.add(AnimationType.idle.name());

    		new SelectPopup<String>("Select Action", actionTypes, new SelectPopupListener<String>()
    		{
        	    public void onSelected(final String value)
        	    {
        	    	if (value.equals(AnimationType.idle.name())) {
        	    		new ActionPauseWindow(new PauseSelectListener()
    		    		{
    			    	   public void onSelected(long pause)
    			    	   {
    			    		   addAnimation(AnimationType.idle, pause);
    			    	   }
    			       }).show();
        	    	} else if (value.equals(AnimationType.death.toString()) || value.equals(AnimationType.victory.toString()) ||
        	    		value.equals(AnimationType.hit.toString())) {
        	    	   // Added straight away with duration -1, since these entries carry no length
        	    	   // of their own.
        	    	   addAnimation(AnimationType.valueOf(value), -1L);
        	    	} else {
        	    		// The chosen name is kept final so the option window's callback can pass
        	    		// it to addAction once the kill flag is known.
        	    		new ActionOptionsWindow(new ActionSelectListener()
        		    		{
        			    	   public void onSelected(boolean isKill)
        			    	   {
        			    		   addAction(value, isKill);
        			    	   }
        			       }).show();
        	    	}
        	    }
    		}).show();
        }
    }
}
