/*
 * Presents six team slots as rows that each show either an "Add Unit" button or a summary of a
 * SimUnitData, and keeps them in step with a list shared with the caller. Clicking a slot opens an
 * AddHeroWindow. That window edits its own working SimUnitData and writes it into the slot only
 * when "Add Hero" is pressed. Nested windows change skills, runes, gear, stats and skin directly
 * on that working unit. Favorite unit types are held in a static list shared by every instance and
 * are listed first when a unit type is chosen.
 */
package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.tools.combatsim.SimSkillData;
import com.prirevik.rpg.tools.combatsim.SimUnitData;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Random;

/**
 * UI element for grouping six hero slots into a widget
 *
 */
public class HeroGrouping extends Table {

    /**
     * Number of slot rows and of null placeholders the constructor appends; slot indexes passed to
     * the setters and popups must be below this.
     */
    public static final int MAX_HEROES = 6;

    /**
     * Skin used to build every button, text field and drawable, including those in the inner
     * windows.
     */
    private RPGSkin skin;
    /**
     * One sub-table per slot; showAddButton and showUnitInfo clear and refill a row in place, so
     * its position in the grouping never changes.
     */
    private com.badlogic.gdx.utils.Array<Table> heroRows = new com.badlogic.gdx.utils.Array<>();
    /**
     * The caller's list, kept by reference, so the caller sees every slot change; a null entry
     * marks an empty slot.
     */
    private ArrayList<SimUnitData> unitInfos;

    /**
     * Static, so favorites set once apply to every grouping and every unit-selection popup that is
     * opened later.
     */
    private static final com.badlogic.gdx.utils.Array<UnitType> staticFavoriteUnitTypes = new com.badlogic.gdx.utils.Array<>();

    /**
     * Replaces the previous favorites with a copy of the given entries; the caller's array is not
     * kept, so later changes to it have no effect.
     */
    public static void setFavorites( com.badlogic.gdx.utils.Array<UnitType> favorites ) {
        staticFavoriteUnitTypes.clear();
        for( UnitType type : favorites ) {
            staticFavoriteUnitTypes.add( type );
        }
    }
    public static int getFavoriteUnitCount() {
        return staticFavoriteUnitTypes.size;
    }

    /**
     * Adds the title, then six rows each holding an Add button, and appends one null per row to
     * the caller's list.
     */
    public HeroGrouping( RPGSkin skin, String title, ArrayList<SimUnitData> unitInfos ) {
        this.skin = skin;
        this.unitInfos = unitInfos;

        // Title
        add( Styles.createLabel( title, Style.Fonts.Klepto_Shadow, 24  ) ).expandX().padTop( UIHelper.dp( 5f ) );
        // Ends the title row so that each slot table added below it starts on its own line.
        row();

        // Create hero rows
        for ( int i = 0; i < MAX_HEROES; i++ ) {
            heroRows.add( new Table() );
            // The placeholder makes set(index, ...) valid for each slot; on an empty incoming
            // list, list index i matches row i.
            unitInfos.add( null );
        }

        // Add hero rows to main table
        for ( Table heroRow : heroRows ) {
            add( heroRow ).expand().pad( UIHelper.dp( 3f ) );
            row();
        }
        // Populate the hero rows with add buttons
        for ( int i = 0; i < heroRows.size; i++ ) {
            // Done after all rows are in the table, because showAddButton looks the row up by
            // index in heroRows.
            showAddButton( i );
        }
    }

    /**
     * Walks the slots in order, skips nulls and converts each filled slot with toUnitData; with
     * slots 1 and 4 filled the result has two entries, slot 1 first. A new array is built on each
     * call.
     */
    public com.badlogic.gdx.utils.Array<UnitData> getUnitInfos() {
        com.badlogic.gdx.utils.Array<UnitData> converted = new com.badlogic.gdx.utils.Array<>();
        for ( int i = 0; i < unitInfos.size(); i++ ) {
            if ( unitInfos.get( i ) != null ) {
                converted.add( unitInfos.get( i ).toUnitData() );
            }
        }
        return converted;
    }

    /**
     * Same filtering as getUnitInfos, but the SimUnitData objects themselves are returned, so
     * edits to them also change what the slots hold.
     */
    public com.badlogic.gdx.utils.Array<SimUnitData> getSimUnitInfos() {
        com.badlogic.gdx.utils.Array<SimUnitData> converted = new com.badlogic.gdx.utils.Array<>();
        for ( int i = 0; i < unitInfos.size(); i++ ) {
            if ( unitInfos.get( i ) != null ) {
                converted.add( unitInfos.get( i ) );
            }
        }
        return converted;
    }

    /**
     * Clears the row and puts in a single button; the listener captures the index, so the button
     * always reopens the editor for the same slot.
     */
    protected void showAddButton( final int index ) {
        Table heroRow = heroRows.get( index );
        heroRow.clear();

        DFTextButton addButton = Styles.createTextButton( skin, "Add Unit", 12, ButtonColor.BLUE );
        addButton.addListener( new ChangeListener() {
            public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                showAddHeroPopup( index );
            }
        } );

        heroRow.add( addButton ).fill();
    }

    /**
     * Element i goes to slot i, and a null element empties that slot; slots past the end of
     * newUnitInfos keep what they had.
     */
    public void setUnitInfos( ArrayList<SimUnitData> newUnitInfos ) {
        for ( int i = 0; i < newUnitInfos.size(); i++ ) {
            SimUnitData current = newUnitInfos.get( i );
            setUnitInfo( current, i );
        }
    }

    /**
     * Stores the entry first because showUnitInfo and showAddButton read the slot from unitInfos,
     * not from the argument.
     */
    public void setUnitInfo( SimUnitData simUnitData, int index ) {
        unitInfos.set( index, simUnitData );
        if ( simUnitData == null ) {
            showAddButton( index );
        } else {
            // An empty gear map is filled with every HeroEquipSlot name mapped to true, so a unit
            // with no gear data counts as fully equipped in GearWindow; a map with even one entry
            // is left alone.
            if ( simUnitData.gear.size == 0 ) {
                for ( HeroEquipSlot slot : HeroEquipSlot.values() ) {
                    simUnitData.gear.put( slot.name(), true );
                }
            }
            showUnitInfo( index );
        }
    }

    /**
     * Empties every entry of the shared list, not just the first six, and resets each matching
     * row.
     */
    public void clearGrouping() {
        for ( int i = 0; i < unitInfos.size(); i++ ) {
            unitInfos.set( i, null );
            showAddButton( i );
        }
    }

    /**
     * Requires a non-null entry at index; the row becomes icon, summary button and remove button.
     */
    protected void showUnitInfo( final int index ) {
        Table heroRow = heroRows.get( index );
        heroRow.clear();

        final SimUnitData unit = unitInfos.get( index );

        // The summary reads as "<unit name> - Lvl 30 <rarity> Stars 5" for a level 30, five-star
        // unit.
        final DFTextButton infoButton = Styles.createTextButton( skin, DisplayStringUtil.getUnitString( unit.type ) + " - Lvl " + unit.level + " " + unit.rarity + " Stars " + unit.stars, 12,
                ButtonColor.BLUE );
        // Clicking the summary reopens the editor, which starts from a copy of this slot's current
        // data.
        infoButton.addListener( new ChangeListener() {
            public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                showAddHeroPopup( index );
            }
        } );

        // Icon
        Image heroIcon = new Image( skin.getDrawable( UIHelper.getUnitIcon( skin, unit.type, unit.skinType ) ) );

        // Remove
        final DFTextButton removeButton = Styles.createTextButton( skin, "X", 12, ButtonColor.RED );
        removeButton.addListener( new ChangeListener() {
            public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                // Clears the slot directly instead of calling setUnitInfo; the result is the same,
                // a null entry and an Add button.
                unitInfos.set( index, null );
                showAddButton( index );
            }
        } );

        // The icon size is a raw 50 while the remove button goes through UIHelper.dp.
        heroRow.add( heroIcon ).size( 50f );
        heroRow.add( infoButton ).fill();
        heroRow.add( removeButton ).size( UIHelper.dp( 30f ) );
    }

    /**
     * Builds an editor seeded with the slot's current data, or with the window's default unit when
     * the slot is empty.
     */
    protected void showAddHeroPopup( final int heroNum ) {
        AddHeroWindow w = new AddHeroWindow( "Add Hero", heroNum, unitInfos.get( heroNum ) );
        w.show();
        // If we are adding a new unit, open the selection window automatically
        if ( unitInfos.get( heroNum ) == null ) {
            // For an empty slot the unit list opens at once with the flag set. Picking a type then
            // presses "Add Hero" for the user, and closing the list presses "Cancel".
            w.onSelectUnit( true );
        }
    }

    /**
     * Fires every change listener of the button as if it had been pressed
     * @param button
     */
    private void emulateButtonPressing( DFTextButton button ) {
        // Calls changed with a null event and a null actor, so any listener fired this way must
        // ignore both arguments; the two buttons it is used on do.
        for ( EventListener listener : button.getListeners() ) {
            if ( listener instanceof ChangeListener ) {
                ( (ChangeListener) listener ).changed( null, null );
            }
        }
    }

    /**
     * Callback used by SelectPopup and AddRuneWindow to hand back the chosen value.
     */
    public interface SelectPopupListener<T> {
        void onSelected( T selected );
    }

    /**
     * Inner class, so it reads and writes the grouping's unitInfos, skin and rows directly.
     */
    public class AddHeroWindow extends BorderedWindow {

        /**
         * Slot this editor writes into when "Add Hero" is pressed.
         */
        private int heroNum;

        private Label unitTypeLabel;
        private Label rarityLabel;
        private DFTextField levelTextField;
        private DFTextField starsTextField;
        private DFTextField enchantLevelTextField;
        /**
         * Kept as fields so onSelectUnit can fire these buttons' listeners through
         * emulateButtonPressing.
         */
        private DFTextButton addHeroButtonForInnerRef;
        private DFTextButton cancelHeroButtonForInnerRef;

        /**
         * Rows of the skills column; updateSkillsContent rebuilds them from unit.skillData.
         */
        private Table skillsContent;

        /**
         * Working unit that every control in this window and its nested windows changes; this
         * default is used only when the slot was empty.
         */
        private SimUnitData unit = SimUnitData.createBaseUnit( UnitType.UNSTABLE_UNDERSTUDY, CombatHelper.DEBUG_MAX_RARITY, 5, CombatHelper.DEBUG_MAX_LEVEL, 0 );

        public AddHeroWindow( String title, int heroNum, final SimUnitData oldUnitData ) {
            super( title );
            this.heroNum = heroNum;
            if ( oldUnitData != null ) {
                // The editor works on a new SimUnitData built from the slot's data, so the slot
                // keeps its old entry until "Add Hero" replaces it.
                unit = new SimUnitData( oldUnitData );
            }

            Table unitInfoTable = new Table();

            content.add( unitInfoTable );
            // Minimum size of the skills column is a share of the screen: half its height and 40
            // percent of its width.
            content.add( createSkillsCol() ).minHeight( UIHelper.ph( 50f ) ).minWidth( UIHelper.pw( 40f ) );

            DFTextButton chooseUnitButton = Styles.createTextButton( skin, "Select Unit", 14, ButtonColor.BLUE );
            chooseUnitButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    onSelectUnit();
                }
            } );
            // Labels start from the working unit, so an edited slot shows its own type and rarity
            // right away.
            unitTypeLabel = createLabel( unit.type.name() );
            unitInfoTable.add( chooseUnitButton );
            unitInfoTable.add( unitTypeLabel );
            unitInfoTable.row();

            DFTextButton selectRarityButton = Styles.createTextButton( skin, "Select Rarity", 14, ButtonColor.BLUE );
            selectRarityButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    onSelectRarity();
                }
            } );
            rarityLabel = createLabel( unit.rarity.name() );
            unitInfoTable.add( selectRarityButton );
            unitInfoTable.add( rarityLabel );
            unitInfoTable.row();

            levelTextField = createTextField( Integer.toString( unit.level ) );
            unitInfoTable.add( createLabel( "Level" ) );
            unitInfoTable.add( levelTextField );
            unitInfoTable.row();

            starsTextField = createTextField( Integer.toString( unit.stars ) );
            unitInfoTable.add( createLabel( "Stars" ) );
            unitInfoTable.add( starsTextField );
            unitInfoTable.row();

            enchantLevelTextField = createTextField( Integer.toString( unit.enchantLevel ) );
            unitInfoTable.add( createLabel( "Enchant Lvl" ) );
            unitInfoTable.add( enchantLevelTextField );
            unitInfoTable.row();

            // Empty spacer row
            unitInfoTable.row();

            // Updates the unit on every keystroke. Text that does not parse, such as an empty
            // field, is ignored through the catch. Values outside 1 to getGlobalMaxHeroLevel are
            // also ignored, so the unit keeps its last good level.
            levelTextField.setTextFieldListener( new TextField.TextFieldListener() {

                @Override
                public void keyTyped( TextField textField, char key ) {
                    String string = textField.getText();
                    try {
                        float rawParam = Float.parseFloat( string );
                        // Floors the parsed float, so "12.9" gives level 12.
                        int level = (int) Math.floor( rawParam );
                        if ( level <= 0 || level > UnitStats.getGlobalMaxHeroLevel() ) {
                            return;
                        }
                        unit.level = level;
                        for ( SimSkillData thisSkill : unit.skillData ) {
                            // Each skill level becomes max(1, level minus the skill's effective
                            // level), truncated to int; at hero level 20 with an effective level
                            // of 5 this gives 15, and at hero level 3 it gives 1.
                            thisSkill.level = (int) Math.max( 1f, unit.level - SkillStats.getEffectiveLevel( thisSkill.type, 0f ) );
                        }
                        // Rebuilt so the skill buttons show the new levels.
                        updateSkillsContent();
                    } catch ( Exception e ) {

                    }

                }
            } );

            addHeroButtonForInnerRef = Styles.createTextButton( skin, "Add Hero", 14, ButtonColor.GREEN );
            addHeroButtonForInnerRef.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    // Text is parsed as a float and floored, so "3.7" becomes 3; a level below 1
                    // or a non-numeric field leaves the window open and the unit unchanged.
                    int level, stars, enchantLevel;
                    try {
                        level = (int) Math.floor( Float.parseFloat( levelTextField.getText() ) );
                        // Stars and enchant level are clamped to 0..5, so "7" gives 5 and "-2"
                        // gives 0. Level has no upper clamp here, unlike the keystroke listener.
                        stars = Math.max( 0, Math.min( (int) Math.floor( Float.parseFloat( starsTextField.getText() ) ), 5 ) );
                        enchantLevel = Math.max( 0, Math.min( (int) Math.floor( Float.parseFloat( enchantLevelTextField.getText() ) ), 5 ) );
                    } catch ( NumberFormatException e ) {
                        return;
                    }
                    if ( level <= 0 ) {
                        return;
                    }

                    unit.level = level;
                    unit.stars = stars;
                    unit.enchantLevel = enchantLevel;

                    // Puts the working unit itself into the slot, so later edits in a reopened
                    // window act on a fresh copy of it.
                    unitInfos.set( heroNum, unit );
                    // setUnitInfo fills empty gear and redraws the row. The showUnitInfo call
                    // after it redraws the same row again.
                    setUnitInfo( unit, heroNum );
                    showUnitInfo( heroNum );
                    hide();
                }
            } );

            // Add cancel button
            cancelHeroButtonForInnerRef = Styles.createTextButton( skin, "Cancel", 14, ButtonColor.RED );
            cancelHeroButtonForInnerRef.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    // Closes without touching unitInfos, so all edits made in this window are
                    // dropped.
                    hide();
                }
            } );

            // Select Runes button
            DFTextButton chooseRuneButton = Styles.createTextButton( skin, "Runes", 14, ButtonColor.BLUE );
            chooseRuneButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    onSelectRune();
                }
            } );

            // Select Gear button
            DFTextButton chooseGearButton = Styles.createTextButton( skin, "Gear", 14, ButtonColor.BLUE );
            chooseGearButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    onSelectGear();
                }
            } );

            // Select Stats button
            DFTextButton chooseStatsButton = Styles.createTextButton( skin, "Stats", 14, ButtonColor.BLUE );
            chooseStatsButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    // A new StatWindow is built on each click, showing the unit's current stats.
                    new StatWindow().show();
                }
            } );

            // Select skins button
            DFTextButton chooseSkinsButton = Styles.createTextButton( skin, "Skins", 14, ButtonColor.BLUE );
            chooseSkinsButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    // Choices are DEFAULT first, then the mastery skin only when it differs from
                    // DEFAULT, then every custom skin for the unit type.
                    com.badlogic.gdx.utils.Array<ItemType> skins = new com.badlogic.gdx.utils.Array<ItemType>();
                    skins.add( ItemType.DEFAULT );
                    if ( ItemStats.getMasterySkinForUnit( unit.type ) != ItemType.DEFAULT ) {
                        skins.add( ItemStats.getMasterySkinForUnit( unit.type ) );
                    }
                    skins.addAll( ItemStats.getCustomSkinsForUnit( unit.type ).toArray( new ItemType[0] ) );
                    new SelectPopup<ItemType>( "Select Skin", skins, new SelectPopupListener<ItemType>() {

                        @Override
                        public void onSelected( ItemType selected ) {
                            // The skin is set on the working unit at once and reaches the slot
                            // only if "Add Hero" is pressed later.
                            unit.skinType = selected;
                        }

                    }, 1 ).show();
                }
            } );

            // Ends the row holding the info table and the skills column so the buttons sit below
            // both.
            content.row();

            Table bottomButtonsRow = new Table();
            bottomButtonsRow.add( chooseSkinsButton );
            bottomButtonsRow.add( chooseStatsButton );
            bottomButtonsRow.add( chooseGearButton );
            bottomButtonsRow.add( chooseRuneButton );
            bottomButtonsRow.add( addHeroButtonForInnerRef );
            bottomButtonsRow.add( cancelHeroButtonForInnerRef );

            // Spans both columns above: the unit info table and the skills column.
            content.add( bottomButtonsRow ).colspan( 2 );

            // Type and rarity are set again from the old data and both labels refreshed. The three
            // number fields are reset from the working unit, so any text the listeners changed
            // during construction is put back.
            if ( oldUnitData != null ) {
                unit.type = oldUnitData.type;
                unitTypeLabel.setText( unit.type.name() );
                unit.rarity = oldUnitData.rarity;
                rarityLabel.setText( unit.rarity.name() );
                levelTextField.setText( Integer.toString( unit.level ) );
                starsTextField.setText( Integer.toString( unit.stars ) );
                enchantLevelTextField.setText( Integer.toString( unit.enchantLevel ) );
            }

        }

        /**
         * Builds the header with its "+" button above a scroll pane that wraps skillsContent. The
         * field must be assigned here before updateSkillsContent fills it.
         */
        private Table createSkillsCol() {
            Table parent = new Table();

            skillsContent = new Table();

            // Add top
            Table skillsTopRow = new Table();
            skillsTopRow.add( createLabel( "Skills" ) );
            final DFTextButton topAddButton = Styles.createTextButton( skin, "+", 14, ButtonColor.GREEN );
            skillsTopRow.add( topAddButton ).width( UIHelper.dp( 45f ) );
            parent.add( skillsTopRow ).center();
            parent.row();
            // This will populate the rest of the content

            // Scrollable
            ScrollPane pane;
            {
                pane = new ScrollPane( skillsContent );
                // Turns off the overscroll bounce on both axes.
                pane.setOverscroll( false, false );
            }
            parent.add( pane );
            parent.row();

            // Fills the list once at build time; every later change calls this again to rebuild
            // all rows.
            updateSkillsContent();

            topAddButton.addListener( new ChangeListener() {
                public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                    // Choices are computed on each click, so skills added since the last click are
                    // left out.
                    com.badlogic.gdx.utils.Array<SkillType> choices = getSkillSelection( unit );

                    // A chosen skill starts at the same level formula the level field uses, max(1,
                    // hero level minus effective level), and is appended to unit.skillData.
                    SelectPopup<SkillType> popup = new SelectPopup<SkillType>( "Select Skill", choices, new SelectPopupListener<SkillType>() {

                        @Override
                        public void onSelected( SkillType selected ) {
                            // Add skill
                            unit.skillData.add( new SimSkillData( selected, (int) Math.max( 1f, unit.level - SkillStats.getEffectiveLevel( selected, 0f ) ) ) );
                            updateSkillsContent();
                        }
                    } );
                    popup.show();
                }
            } );

            return parent;
        }

        /**
         * Lists the skills that may be added for the unit's type, minus those it already has.
         */
        private com.badlogic.gdx.utils.Array<SkillType> getSkillSelection( SimUnitData unit ) {
            com.badlogic.gdx.utils.Array<SkillType> ret = new com.badlogic.gdx.utils.Array<SkillType>();
            switch ( unit.type ) {
                // A TITAN_BUFF unit may take every skill whose category is TITAN, not a per-unit
                // hero list.
                case TITAN_BUFF:
                    for ( SkillType type : SkillType.valuesCached() ) {
                        if ( SkillStats.getCategory( type ) == SkillCategory.TITAN ) {
                            ret.add( type );
                        }
                    }
                    break;
                case NPC_EVIL_WIZARD:
                    // NPC_EVIL_WIZARD is offered its untargetable skill first, ahead of its hero
                    // skills.
                    ret.add( SkillType.NPC_EVIL_WIZARD_UNTARGETABLE );
                    ret.addAll( SkillStats.getHeroSkills( unit.type ).toArray( new SkillType[0] ) );
                    break;
                default:
                    ret.addAll( SkillStats.getHeroSkills( unit.type ).toArray( new SkillType[0] ) );
                    break;
            }
            for ( SimSkillData existing : unit.skillData ) {
                // With identity set to true, each owned type is matched with ==, which is right
                // for enum constants; only the first match is removed.
                ret.removeValue( existing.type, true );
            }
            return ret;
        }

        /**
         * Clears and rebuilds every skill row, so listeners capture the current skill objects.
         */
        private void updateSkillsContent() {
            skillsContent.clear();

            for ( final SimSkillData skill : unit.skillData ) {
                final Table newRow = new Table();

                final DFTextButton skillButton = createSkillButton( skill );
                skillButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {

                        com.badlogic.gdx.utils.Array<Integer> levels = new com.badlogic.gdx.utils.Array<Integer>();
                        // Offers levels 1 up to the hero's current level; a level of 5 gives
                        // choices 1 to 5.
                        for ( int i = 1; i <= unit.level; i++ ) {
                            levels.add( i );
                        }

                        SelectPopup<Integer> popup = new SelectPopup<Integer>( "Select Level", levels, new SelectPopupListener<Integer>() {

                            @Override
                            public void onSelected( Integer selected ) {
                                skill.level = selected;
                                // Updates this button's text in place, with no full rebuild.
                                skillButton.setText( getSkillString( skill ) );
                            }

                        } );
                        popup.show();
                    }
                } );
                newRow.add( skillButton );

                final DFTextButton removeButton = Styles.createTextButton( skin, "X", 12, ButtonColor.RED );
                removeButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                        // Drops the skill and its row directly, which leaves the other rows and
                        // their listeners as they were.
                        unit.skillData.remove( skill );
                        skillsContent.removeActor( newRow );
                    }
                } );
                newRow.add( removeButton ).width( UIHelper.dp( 45f ) );

                skillsContent.add( newRow );
                skillsContent.row();
            }
        }

        private String getSkillString( SimSkillData skill ) {
            // Produces text such as "<skill> : <rarity> Lvl7".
            return skill.type.name() + " : " + SkillStats.getRarity( skill.type ).name() + " Lvl" + skill.level;
        }

        private DFTextButton createSkillButton( SimSkillData skill ) {
            return Styles.createTextButton( skin, getSkillString( skill ), 12, ButtonColor.GREEN );
        }

        private Label createLabel( String text ) {
            return Styles.createLabel( text, Style.Fonts.Klepto_Shadow, 16, com.badlogic.gdx.graphics.Colors.get( "white" ) );
        }

        private DFTextField createTextField( String text ) {
            return Styles.createTextField( skin, text );
        }

        private void onSelectUnit() {
            // The button path never adds or cancels on its own once a type is picked or the list
            // is closed.
            onSelectUnit( false );
        }

        /**
         * Lists every unit type except DEFAULT by name, sorted, with favorites prepended. The flag
         * decides whether picking or closing also ends the whole editor.
         */
        private void onSelectUnit( final boolean skipModifyingUnitParametersFlag ) {
            com.badlogic.gdx.utils.Array<String> choices = new com.badlogic.gdx.utils.Array<String>();
            for ( UnitType type : UnitType.valuesCached() ) {
                if ( type != UnitType.DEFAULT ) {
                    choices.add( type.name() );
                }
            }
            choices.sort();
            // Add favorites to top
            for ( int i = staticFavoriteUnitTypes.size - 1; i >= 0; i-- ) {
                choices.insert( 0, staticFavoriteUnitTypes.get( i ).name() );
            }
            SelectPopup<String> popup = new SelectPopup<String>( "Select Unit", choices, new SelectPopupListener<String>() {
                public void onSelected( String selected ) {
                    // After the type change the skills column is rebuilt from unit.skillData, and
                    // the type label is refreshed.
                    unit.setTypeAndUpdate( UnitType.valueOf( selected ) );
                    unitTypeLabel.setText( unit.type.name() );
                    updateSkillsContent();

                    if ( skipModifyingUnitParametersFlag ) {
                        // Used when the slot was empty: the unit is stored right away with the
                        // level, stars and enchant text currently in the fields.
                        emulateButtonPressing( addHeroButtonForInnerRef );
                    }
                }
            } );
            popup.setHideListener( new BaseModalWindow.HideListener() {

                @Override
                public void hidden() {
                    // User cancels the modal
                    if ( skipModifyingUnitParametersFlag ) {
                        // Runs the cancel listener, which hides this editor along with the popup.
                        emulateButtonPressing( cancelHeroButtonForInnerRef );
                    }
                }
            } );
            popup.show();
        }

        /**
         * Offers every rarity; setRarityAndUpdate applies it, then the label and skills are
         * refreshed.
         */
        private void onSelectRarity() {
            com.badlogic.gdx.utils.Array<Rarity> choices = new com.badlogic.gdx.utils.Array<Rarity>();
            choices.addAll( Rarity.valuesCached() );
            SelectPopup<Rarity> popup = new SelectPopup<Rarity>( "Select Rarity", choices, new SelectPopupListener<Rarity>() {
                public void onSelected( Rarity selected ) {
                    unit.setRarityAndUpdate( selected );
                    rarityLabel.setText( unit.rarity.name() );
                    updateSkillsContent();
                }
            } );
            popup.show();
        }

        private void onSelectRune() {
            RuneWindow w = new RuneWindow( "Add Runes" );
            w.show();
        }

        private void onSelectGear() {
            GearWindow w = new GearWindow( "Select Current Gear" );
            w.show();
        }

        /**
         * Lists the working unit's runes with edit and remove buttons. Every change goes straight
         * into unit.runeData and is followed by a full rebuild.
         */
        public class RuneWindow extends BorderedWindow {

            public RuneWindow( String title ) {
                super( title );
                // Built once here; updateRunes runs again after each change.
                updateRunes();
            }

            private void updateRunes() {
                // Clears everything, including the top buttons, which are built again on each
                // pass.
                scrollContent.clear();

                // Add Rune button
                DFTextButton addRuneButton = Styles.createTextButton( skin, "Add", 12, ButtonColor.BLUE );
                addRuneButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                        new AddRuneWindow( "Add Rune", new ClientRune(), new SelectPopupListener<ClientRune>() {
                            @Override
                            public void onSelected( ClientRune selected ) {
                                // A rune is kept only if both a set type and a slot were chosen;
                                // otherwise the dialog's result is dropped.
                                if ( selected.getRuneSetType() != null && selected.getSlot() != null ) {
                                    unit.runeData.add( selected );
                                    updateRunes();
                                }
                            }
                        } ).show();
                    }
                } );

                DFTextButton randomRuneButton = Styles.createTextButton( skin, "Random", 12, ButtonColor.ORANGE );
                randomRuneButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                        // Add random rune to unit
                        ClientRune rune = AddRuneWindow.generateRune( new Random(), unit.type );
                        boolean slotFree = true;
                        for ( ClientRune current : unit.runeData ) {
                            // A slot already held by any rune blocks the new one, which is then
                            // dropped without notice; the view is rebuilt either way.
                            if ( current.getSlot() == rune.getSlot() ) {
                                slotFree = false;
                            }
                        }
                        if ( slotFree ) {
                            unit.runeData.add( rune );
                        }
                        updateRunes();
                    }
                } );

                DFTextButton saveButton = Styles.createTextButton( skin, "Save", 12, ButtonColor.GREEN );
                saveButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                        // Only closes, because every rune change was already written to the unit.
                        hide();
                    }
                } );

                DFTextButton clearRunesButton = Styles.createTextButton( skin, "Clear All Runes", 12, ButtonColor.RED );
                clearRunesButton.addListener( new ChangeListener() {
                    public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                        unit.runeData.clear();
                        updateRunes();
                    }
                } );

                Table topButtons = new Table();
                topButtons.add( clearRunesButton ).padRight( UIHelper.dp( 15f ) );
                topButtons.add( randomRuneButton ).pad( UIHelper.dp( 5f ) );
                topButtons.add( addRuneButton ).pad( UIHelper.dp( 5f ) );
                topButtons.add( saveButton ).pad( UIHelper.dp( 5f ) );

                scrollContent.add( topButtons ).colspan( 2 );
                scrollContent.row();

                // The divider is added once, before the first rune, so an empty list shows only
                // the top buttons.
                boolean firstNodeGenerated = false;
                for ( final ClientRune rune : unit.runeData ) {
                    if ( firstNodeGenerated == false ) {
                        Image divider = new Image( skin.getDrawable( "base/textures/horizontal_divider" ) );
                        scrollContent.add( divider ).expandX().fillX().colspan( 2 ).padTop( UIHelper.dp( 10f ) ).padBottom( UIHelper.dp( 10f ) );
                        scrollContent.row();

                        firstNodeGenerated = true;
                    }

                    // Button to edit
                    DFTextButton runeButton = Styles.createTextButton( skin, rune.toString(), 12, ButtonColor.BLUE );
                    runeButton.addListener( new ChangeListener() {
                        public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                            new AddRuneWindow( "Add Rune", rune, new SelectPopupListener<ClientRune>() {
                                @Override
                                public void onSelected( ClientRune selected ) {
                                    if ( selected.getRuneSetType() != null && selected.getSlot() != null ) {
                                        // Removing and then adding moves an edited rune to the end
                                        // of the list, so it shows last after the rebuild.
                                        unit.runeData.remove( rune );
                                        unit.runeData.add( selected );
                                        updateRunes();
                                    }
                                }
                            } ).show();
                        }
                    } );

                    // Remove button
                    DFTextButton removeButton = Styles.createTextButton( skin, "X", 12, ButtonColor.RED );
                    removeButton.addListener( new ChangeListener() {
                        public void changed( ChangeListener.ChangeEvent event, Actor actor ) {
                            unit.runeData.remove( rune );
                            updateRunes();
                        }
                    } );

                    scrollContent.add( runeButton );
                    scrollContent.add( removeButton );
                    scrollContent.row();
                }
            }
        }

        /**
         * Shows one icon for each gear item of the unit's type and rarity. Each icon toggles the
         * matching slot name in unit.gear.
         */
        public class GearWindow extends BorderedWindow {

            public GearWindow( final String title ) {
                super( title );

                scrollContent.clear();
                scrollContent.add( createGearTable() ).padBottom( UIHelper.dp( 15f ) ).colspan( 2 );
            }

            private Table createGearTable() {
                Table ret = new Table();
                int counter = 0;
                // Each HeroEquipSlot/ItemType pair from UnitStats.getGear becomes an icon, three
                // to a row, since counter values 3, 6, … end a row.
                for ( java.util.Iterator<java.util.Map.Entry<HeroEquipSlot, ItemType>> it = UnitStats.getGear( unit.type, unit.rarity ).iterator(); it.hasNext(); ) {
                    counter++;
                    final java.util.Map.Entry<HeroEquipSlot, ItemType> thisGear = it.next();
                    ret.add( createGearButton( thisGear.getValue(), thisGear.getKey() ) ).pad( UIHelper.dp( 4f ) );
                    if ( counter % 3 == 0 ) {
                        ret.row();
                    }
                }
                return ret;
            }

            private ItemIcon createGearButton( ItemType itemType, final HeroEquipSlot slot ) {

                final ItemIcon button = new ItemIcon( skin, itemType );
                // An icon is desaturated unless its slot maps to Boolean.TRUE, so a missing key
                // counts as not equipped.
                button.setDesaturate( !Boolean.TRUE.equals( unit.gear.get( slot.name() ) ) );
                button.addListener( new ButtonClickListener() {
                    @Override
                    public void onClicked( InputEvent event ) {
                        // Flips the flag: a missing or false entry becomes true, and true becomes
                        // false. The icon then reads the map again so its look matches.
                        unit.gear.put( slot.name(), !Boolean.TRUE.equals( unit.gear.get( slot.name() ) ) );
                        button.setDesaturate( !Boolean.TRUE.equals( unit.gear.get( slot.name() ) ) );
                    }
                } );
                return button;
            }

        }

        /**
         * Edits unit.stats, a map from stat name to value. Rows are built again after each add or
         * remove.
         */
        public class StatWindow extends BorderedWindow {

            /**
             * Sections top, middle and bottom are stacked between two dividers, and only middle is
             * rebuilt.
             */
            Table top;
            Table middle;
            Table bottom;
            /**
             * Set by the first two addDivider calls and hidden by regenerateStats when there are
             * no stats.
             */
            Image firstDivider;
            Image secondDivider;

            public StatWindow() {
                super( "Stats Modifications" );

                Label valueLabel = Styles.createLabel( "Value: ", Style.Fonts.Klepto_Shadow, 16, com.badlogic.gdx.graphics.Colors.get( "white" ) );
                final DFTextField valueTextField = Styles.createTextField( skin, "0" );

                // The button's text holds the chosen stat name; before any choice it reads "Stat"
                // and no stat is added.
                final DFTextButton statButton = Styles.createTextButton( skin, "Stat", 16, ButtonColor.BLUE );
                DFTextButton plusButton = Styles.createTextButton( skin, "+", 16, ButtonColor.BLUE );
                DFTextButton saveButton = Styles.createTextButton( skin, "Save", 16, ButtonColor.GREEN );

                statButton.addListener( new ButtonClickListener() {
                    @Override
                    public void onClicked( InputEvent event ) {
                        com.badlogic.gdx.utils.Array<String> choices = new com.badlogic.gdx.utils.Array<String>();
                        // Only stats listed in StatType.UNIT_STATS are offered, sorted by name.
                        for ( StatType type : StatType.valuesCached() ) {
                            if ( StatType.UNIT_STATS.contains( type ) ) {
                                choices.add( type.name() );
                            }
                        }
                        choices.sort();
                        SelectPopup<String> popup = new SelectPopup<String>( "Select Stat", choices, new SelectPopupListener<String>() {
                            public void onSelected( String selected ) {
                                statButton.setText( selected );
                            }
                        } );
                        popup.show();
                    }
                } );

                plusButton.addListener( new ButtonClickListener() {
                    @Override
                    public void onClicked( InputEvent event ) {
                        // Null is the fallback, so text that is not a StatType name gives no type.
                        StatType type = CommonUtils.tryValueOf( StatType.class, statButton.getText().toString(), null );
                        float value = ParseUtil.parseFloatOr( valueTextField.getText(), 0f );
                        // Only a positive value with a stat name that is a valid StatType is
                        // applied; a non-numeric value is ignored.
                        if ( type != null && value > 0f ) {
                            // Put replaces any value already stored for the stat: adding SPEED 5
                            // and then SPEED 3 leaves 3, not 8.
                            unit.stats.put( type.name(), value );
                            regenerateStats();
                        }
                    }

                } );

                saveButton.addListener( new ButtonClickListener() {
                    public void onClicked( InputEvent event ) {
                        hide( 2 );
                    }
                } );

                top = new Table();
                middle = new Table();
                bottom = new Table();

                top.add( statButton ).padRight( UIHelper.dp( 10f ) );
                top.add( valueLabel );
                top.add( valueTextField );
                top.add( plusButton );

                bottom.add( saveButton );

                scrollContent.add( top );
                // Both addDivider calls must run before regenerateStats below, which uses both
                // divider fields without a null check.
                addDivider();
                scrollContent.add( middle );
                addDivider();
                scrollContent.add( bottom );

                regenerateStats();
            }

            /**
             * Rebuilds the middle table from unit.stats, and shows the dividers only when the map
             * holds at least one entry.
             */
            private void regenerateStats() {
                middle.clear();

                firstDivider.setVisible( false );
                secondDivider.setVisible( false );
                if ( unit.stats.size > 0 ) {
                    firstDivider.setVisible( true );
                    secondDivider.setVisible( true );

                    // Rows follow ObjectMap's iteration order, not the order in which stats were
                    // added.
                    for ( java.util.Iterator<ObjectMap.Entry<String, Float>> it = unit.stats.entries(); it.hasNext(); ) {
                        final ObjectMap.Entry<String, Float> thisEntry = it.next();

                        addStat( thisEntry.key, thisEntry.value );
                    }
                }

            }

            /**
             * One row per stat: a "name: value" label and a remove button that captures the stat
             * name.
             */
            private void addStat( final String stat, float value ) {
                Label valueLabel = Styles.createLabel( stat + ": " + value, Style.Fonts.Klepto_Shadow, 16, com.badlogic.gdx.graphics.Colors.get( "white" ) );

                DFTextButton removeButton = Styles.createTextButton( skin, "X", 16, ButtonColor.RED );
                removeButton.addListener( new ButtonClickListener() {
                    public void onClicked( InputEvent event ) {
                        // just remove it from map
                        unit.stats.remove( stat );
                        regenerateStats();
                    }
                } );

                middle.add( valueLabel ).padRight( UIHelper.dp( 20f ) );
                middle.add( removeButton );
                middle.row();
            }

            /**
             * Starts a new row, adds a full-width divider and ends that row, so the next section
             * gets a row of its own.
             */
            private void addDivider() {
                scrollContent.row();

                Image divider = new Image( skin.getDrawable( "base/textures/horizontal_divider" ) );
                scrollContent.add( divider ).expandX().fillX().pad( UIHelper.dp( 5f ), 0f, UIHelper.dp( 5f ), 0f );
                scrollContent.row();

                // Set the divider references if they are null
                if ( firstDivider == null ) {
                    firstDivider = divider;
                } else if ( secondDivider == null ) {
                    secondDivider = divider;
                }
            }
        }
    }
}
