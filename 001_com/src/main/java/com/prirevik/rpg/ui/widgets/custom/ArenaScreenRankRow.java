/*
 * Builds and refreshes one arena ranking row as a scene2d table. The row shows the player's place,
 * avatar, name, guild, power and defense lineup, a rank-change arrow or "new" banner, a promotion
 * timer, and optional rewards and challenger-footer rows. The constructor builds the widget tree
 * once, hides the optional parts and dims the rest. Each update() call then refills the whole row
 * from an ArenaRow, so one instance can be reused for different players. act() re-runs update()
 * with the stored arguments when a frozen promotion timer crosses its threshold, and clicks on the
 * action button go to an ActionClickListener.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ArenaRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.CountupLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Coliseum rows differ from other arena types: the inline lineup is replaced by a button that
 * opens a lineup info widget, and the avatar and timer use different padding.
 */
public class ArenaScreenRankRow extends Table {

    private RPGImage backgroundImage;
    private Table mainTable;
    private DFTextButton actionButton;
    private Stack timerStack;
    private Table timerTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> timerCell;
    private Label placeLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> placeCell;
    private Table powerTable;
    private Label powerLabel;
    private Label powerValueLabel;
    private UnitView avatar;
    private Label userNameLabel;
    private Label guildLabel;
    private Table lineupTable;
    private Image upArrow;
    private Image downArrow;
    private Table newTable;
    private Label deltaLabel;
    private ArenaRewardsRow rewardsRow;
    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> rewardsTableCell;
    private Table challengerFooterTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> challengerFooterTableCell;
    /**
     * Five lineup slots. update() fills the slots from the front and hides every slot past the
     * lineup size.
     */
    private UnitView[] lineup = new UnitView[5];
    private ArenaRow data;
    private ActionClickListener actionButtonListener = null;
    private boolean canFight;
    /**
     * Zero-based rank of this row; the place shown and the reward lookups use zeroIndex + 1.
     */
    private int zeroIndex;
    /**
     * Starts false so update() recolours the place and name labels only when this flag actually
     * changes.
     */
    private boolean isYou = false;
    private ArenaTier tier;
    private int arenaDivision;
    private int promotePositions;
    private boolean nextIsProvisional;
    private ArenaType arenaType;
    private InfoWidgetButton lineupButton;
    private RPGSkin skin;
    /**
     * Records whether update() chose the count-up warning timer. act() compares the live condition
     * against it to decide when to rebuild.
     */
    private boolean showingCountUpTimer;
    /**
     * Reused on every update() to hold the converted lineup before sorting.
     */
    private List<UnitData> unitSummaries;

    public ArenaScreenRankRow( RPGSkin _skin, ArenaType type ) {
        skin = _skin;
        arenaType = type;
        unitSummaries = new ArrayList<>();

        backgroundImage = new RPGImage( skin.getDrawable( "base/arena/panel_player_info" ) );

        mainTable = new Table();
        Stack infoStack = new Stack();
        infoStack.add( backgroundImage );
        // In the Stack, the background image is drawn first, under the row content.
        infoStack.add( mainTable );

        // PLACE LABEL
        placeLabel = Styles.createLabel( " ", Style.Fonts.Klepto_Shadow, 22, "white" );
        placeLabel.setAlignment( Align.center );
        placeLabel.toFront();

        // AVATAR
        avatar = new UnitView( _skin );

        // NAME
        userNameLabel = Styles.createLabel( " ", Style.Fonts.Klepto_Shadow, 20, "white" );

        // POWER
        powerValueLabel = Styles.createLabel( "----", Style.Fonts.Swanse_Shadow, 12, "white" );

        // LINEUP TABLE
        lineupTable = new Table();
        for ( int i = 0; i < 5; i++ ) {
            lineup[ i ] = new UnitView( _skin, UnitViewStyle.SHOW_LEVEL );
            lineupTable.add( lineup[ i ] ).size( UIHelper.pw( 7 ) ).padBottom( UIHelper.dp( 2 ) ).padTop( UIHelper.dp( 4 ) );
        }

        actionButton = Styles.createTextButton( skin, Strings.SET_DEFENSE, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE );
        // The listener is read at click time, so it can be set or replaced after construction.
        actionButton.addListener( new ButtonClickListener() {

            @Override
            public void onClicked( com.badlogic.gdx.scenes.scene2d.InputEvent button ) {
                // Clicks do nothing until a listener is set. Your own row always opens lineup
                // setup; another player's row starts a fight only when canFight was true at the
                // last update().
                if ( actionButtonListener != null ) {
                    if ( isYou ) {
                        actionButtonListener.setLineup();
                    } else if ( canFight ) {
                        actionButtonListener.fightPlayer( data );
                    }

                }
            }
        } );
        // ACTION BUTTON
        Stack buttonStack = new Stack();
        Table buttonBackdropTable = new Table();
        // A half-transparent black bar, 25dp high, sits behind the button in the same Stack.
        buttonBackdropTable.add( Styles.colorImage( skin, 0, 0, 0, 0.5f, true ) ).expand().fillX().height( UIHelper.dp( 25 ) );
        buttonStack.add( buttonBackdropTable );
        buttonStack.add( actionButton );

        // GUILD INFO
        guildLabel = Styles.createLabel( "", Style.Fonts.Swanse_Shadow, 14, "white" );

        // TIMER LABEL
        timerTable = new Table();
        timerStack = new Stack();
        timerStack.add( Styles.colorImage( skin, 0, 0, 0, 0.5f, true ) );
        timerStack.add( timerTable );

        // INFO TABLE
        Table infoTable = new Table();
        Table userInfoTable = new Table();
        userInfoTable.add( userNameLabel );
        userInfoTable.add( guildLabel ).padLeft( UIHelper.dp( 8 ) ).padTop( UIHelper.dp( 3 ) );
        // Negative padding pulls the name and guild line left and down, closer to the place row.
        infoTable.add( userInfoTable ).colspan( 2 ).left().padLeft( UIHelper.dp( -10 ) ).padBottom( UIHelper.dp( -6 ) );
        infoTable.row();
        placeCell = infoTable.add( placeLabel ).padTop( UIHelper.dp( -2 ) ).padRight( UIHelper.dp( 5 ) ).top().left();
        // Coliseum rows still add an empty expanding cell here, so infoTable keeps two columns in
        // this row.
        if ( arenaType != ArenaType.COLISEUM ) {
            infoTable.add( lineupTable ).expandX().left().padLeft( UIHelper.dp( 5 ) );
        } else {
            infoTable.add().expandX().left().padLeft( UIHelper.dp( 5 ) );
        }

        infoTable.row();
        if ( arenaType != ArenaType.COLISEUM ) {
            // A negative top pad of 1.8 times the timer's preferred height lifts the timer into
            // the lineup row's space. Coliseum rows have no inline lineup, so they get no offset.
            timerCell = infoTable.add( timerStack ).minWidth( UIHelper.dp( 60 ) ).padTop( timerStack.getPrefHeight() * -1.8f );
        } else {
            timerCell = infoTable.add( timerStack ).minWidth( UIHelper.dp( 60 ) );
        }

        // POWER
        powerTable = new Table();
        powerLabel = Styles.createLabel( Strings.POWER + ":", Style.Fonts.Swanse_Shadow, 12, "white" );
        powerTable.add( powerLabel ).padLeft( UIHelper.dp( -6 ) );
        powerTable.add( powerValueLabel );

        Table actionTable = new Table();
        // The column width comes from the button's preferred width at construction, while its text
        // is still SET_DEFENSE.
        actionTable.add( buttonStack ).width( actionButton.getPrefWidth() );
        actionTable.row();
        actionTable.add( powerTable );

        // N E W  A N I M A T I O N
        Image newBanner = new Image( skin.getDrawable( UIHelper.getArenaNewPow() ), Scaling.fit );
        com.prirevik.common.ui.widgets.Label newText = Styles.createLabel( Strings.GEAR_NEW, Style.Fonts.Swanse_Shadow, 14, "white" );
        Table newLabelTable = new Table();
        newLabelTable.add( newText ).expand().padLeft( UIHelper.dp( 6 ) );

        Stack newStack = new Stack();
        newStack.add( newBanner );
        newStack.add( newLabelTable );
        newTable = new Table();
        // Filling the parent and padding by -20% of the banner width and -10% of its height makes
        // the banner stick out past the row's top-left corner.
        newTable.setFillParent( true );
        newTable.add( newStack ).expand().top().left().padLeft( newBanner.getPrefWidth() * -0.2f ).padTop( newBanner.getPrefHeight() * -0.1f );
        newTable.setVisible( false );

        // U P  /  DOWN ARROW
        upArrow = new Image( skin.getDrawable( UIHelper.getArenaRankDeltaUpArrow() ), Scaling.fit );
        // The origin is centred so that the setScale calls in update() shrink the arrow around its
        // middle.
        upArrow.setOrigin( upArrow.getWidth() / 2, upArrow.getHeight() / 2 );

        downArrow = new Image( skin.getDrawable( UIHelper.getArenaRankDeltaDownArrow() ), Scaling.fit );
        downArrow.setOrigin( downArrow.getWidth() / 2, downArrow.getHeight() / 2 );

        // "+50" is only placeholder text; update() sets the real delta before it shows the label.
        deltaLabel = Styles.createLabel( "+50", Style.Fonts.Swanse_Shadow, 14, "white" );
        Table finalDeltaTable = new Table();
        finalDeltaTable.add( deltaLabel ).expand().padRight( UIHelper.dp( 3 ) );

        // UP ARROW STACK
        Table upArrowTable = new Table();
        upArrowTable.add( upArrow ).size( UIHelper.dp( 40 ) );

        // DOWN ARROW STACK
        Table downArrowTable = new Table();
        downArrowTable.add( downArrow ).size( UIHelper.dp( 40 ) );

        // Both arrows share the same spot under the label, and update() makes at most one of them
        // visible.
        Stack deltaStack = new Stack();
        deltaStack.add( upArrowTable );
        deltaStack.add( downArrowTable );
        deltaStack.add( finalDeltaTable );

        Table deltaTable = new Table();
        deltaTable.add( deltaStack ).expand().top().left().padLeft( UIHelper.dp( -7 ) ).padTop( UIHelper.dp( -4 ) );
        deltaTable.setFillParent( true );

        if ( arenaType == ArenaType.COLISEUM ) {
            mainTable.add( avatar ).left().padLeft( UIHelper.dp( 5 ) ).size( UIHelper.dp( 72 ) ).padTop( UIHelper.dp( 0 ) ).padBottom( UIHelper.dp( -4 ) ).padRight( UIHelper.dp( -3 ) );
        } else {
            mainTable.add( avatar ).left().padLeft( UIHelper.dp( 5 ) ).size( UIHelper.dp( 72 ) ).padTop( UIHelper.dp( -4 ) ).padBottom( UIHelper.dp( -7 ) ).padRight( UIHelper.dp( -3 ) );
        }
        mainTable.add( infoTable ).expandX().fillX().padLeft( UIHelper.dp( 8 ) ).padRight( UIHelper.dp( -3 ) ).padRight( UIHelper.dp( 3 ) );
        // The lineup button gets its widget from lineupProvider and stays hidden until the first
        // update(). Its logo table is not touchable, so taps pass through to the button.
        if ( arenaType == ArenaType.COLISEUM ) {
            lineupButton = Styles.createInfoWidgetButton( skin, ButtonColor.CHAT );
            lineupButton.setInfoWidgetProvider( lineupProvider );
            lineupButton.setVisible( false );
            Image logoImage = new Image( skin.getDrawable( "base/coliseum/view_team" ), Scaling.fit );
            Table lineupContentTable = new Table();
            lineupContentTable.setTouchable( Touchable.disabled );
            lineupContentTable.setFillParent( true );
            lineupContentTable.add( logoImage ).expand().fill().pad( UIHelper.dp( 3 ) );
            lineupButton.addActor( lineupContentTable );
            Stack imageWithBackground = new Stack();
            imageWithBackground.add( Styles.colorImage( skin, 0, 0, 0, 0.5f, false ) );
            imageWithBackground.add( lineupButton );
            mainTable.add( imageWithBackground ).expandY().padLeft( UIHelper.dp( 5 ) ).padRight( UIHelper.dp( 5 ) );

        }
        mainTable.add( actionTable ).padRight( UIHelper.dp( 3 ) );
        rewardsRow = new ArenaRewardsRow( skin );
        challengerFooterTable = new Table();
        challengerFooterTable.setBackground( new BackgroundDrawable( skin.getRegion( "base/arena/divider_challenger" ) ) );
        challengerFooterTable.pad( 0 );
        challengerFooterTable.add( Styles.createLabel( Strings.FIGHT_PIT_CHALLENGERS, Style.Fonts.Klepto_Shadow, 12, UIHelper.getLeagueColor( ArenaTier.CHALLENGER ) ) );
        // Three rows: the main info stack, then the rewards row, then the challenger footer.
        add( infoStack ).expand().fill();
        row();
        rewardsTableCell = add( rewardsRow ).expandX().fillX();
        row();
        challengerFooterTableCell = add( challengerFooterTable ).expandX().fillX();

        // The banner and delta overlays are added as free actors that fill the parent. They draw
        // over the whole row instead of taking a table cell.
        addActor( newTable );
        addActor( deltaTable );

        // All optional parts start hidden. update() and the setters turn them on.
        upArrow.setVisible( false );
        downArrow.setVisible( false );
        newTable.setVisible( false );
        deltaLabel.setVisible( false );
        rewardsRow.setVisible( false );
        challengerFooterTable.setVisible( false );
        actionButton.setVisible( false );
        // A hidden actor in a Table cell still takes layout space, so the cells are emptied as
        // well. The setters put the actors back when they are shown.
        rewardsTableCell.setActor( null );
        challengerFooterTableCell.setActor( null );

        // DIFFERENT TRANSPARENCIES
        avatar.getColor().a = 0.15f;
        lineupTable.getColor().a = 0.15f;
        backgroundImage.getColor().a = 0.6f;
        powerTable.getColor().a = 0.5f;
    }

    /**
     * Toggles the footer's visibility and whether its cell holds it, so a hidden footer takes no
     * space.
     */
    public void setFootTableVisible( boolean visible ) {
        challengerFooterTable.setVisible( visible );
        challengerFooterTableCell.setActor( visible ? challengerFooterTable : null );
    }

    /**
     * Field initializers run before the constructor body, so this provider is already set when the
     * constructor passes it to the lineup button. It returns no widget until update() has stored
     * data. It is sticky and anchored at getWidgetInfoPosition().
     */
    private InfoWidgetProvider lineupProvider = new InfoWidgetProvider() {

        @Override
        public InfoWidget getInfoWidget() {
            return data == null ? null
                    : new ColiseumLineupInfoWidget( skin, data.playerRow.info.iD.longValue(), data.lineups );
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Vector2 getInfoPosition() {
            return getWidgetInfoPosition();
        }
    };

    public void setActionClickListener( ActionClickListener listener ) {
        actionButtonListener = listener;
    }

    /**
     * Refills every part of the row from the given row data and context, resetting state left by
     * earlier calls. The arguments are kept so act() can call this again unchanged.
     */
    public void update( int _zeroIndex, ArenaRow row, ArenaTier tier, int arenaDivision, boolean isYou, boolean canFight,
            int promotePositions, boolean nextIsProvisional ) {

        // The label styles are changed in place, so the colour persists until a later call flips
        // isYou.
        if ( this.isYou != isYou ) {
            placeLabel.getStyle().fontColor = isYou ? Colors.get( "yellow" ) : Colors.get( "white" );
            userNameLabel.getStyle().fontColor = isYou ? Colors.get( "yellow" ) : Colors.get( "white" );
        }

        data = row;
        this.isYou = isYou;
        this.canFight = canFight;
        this.tier = tier;
        this.arenaDivision = arenaDivision;
        this.showingCountUpTimer = false;
        this.zeroIndex = _zeroIndex;
        this.promotePositions = promotePositions;
        this.nextIsProvisional = nextIsProvisional;
        // Your own row shows the local user's current FIGHT_PIT_DEFENSE lineup rather than the
        // lineup stored in the row data.
        List<HeroSummary> lineupToUse = isYou ? RPG.app.getYourUser().getHeroLineupSummary( HeroLineupType.FIGHT_PIT_DEFENSE ) : row.lineup;
        int power = 0;
        // For your own row, power is summed from the local user's heroes: across all
        // COLISEUM_DEFENSE_LINEUPS for the coliseum, or the FIGHT_PIT_DEFENSE lineup otherwise.
        // Lineup entries with no matching hero add nothing. Other players' rows use row.heroPower.
        if ( arenaType == ArenaType.COLISEUM ) {
            if ( isYou ) {
                for ( HeroLineupType heroLineupType : ArenaHelper.COLISEUM_DEFENSE_LINEUPS ) {
                    for ( UnitType type : RPG.app.getYourUser().getHeroLineup( heroLineupType ).heroes ) {
                        UnitData userHero = RPG.app.getYourUser().getHero( type );
                        if ( userHero != null ) {
                            power += UnitStats.getPower( userHero );
                        }
                    }
                }
            } else {
                power = row.heroPower;
            }

        } else {
            if ( isYou ) {
                for ( UnitType type : RPG.app.getYourUser().getHeroLineup( HeroLineupType.FIGHT_PIT_DEFENSE ).heroes ) {
                    UnitData userHero = RPG.app.getYourUser().getHero( type );
                    if ( userHero != null ) {
                        power += UnitStats.getPower( userHero );
                    }
                }
            } else {
                power = row.heroPower;
            }
        }

        // s e t  p l a c e
        if ( row.provisional ) {
            placeLabel.setText( "--" );
        } else {
            placeLabel.setText( DisplayStringUtil.getRankString( zeroIndex + 1 ) );
        }

        // i n f o
        if ( lineupButton != null ) {
            lineupButton.setVisible( true );
        }

        // Resets the highlights and alphas left by the constructor or a previous row before
        // applying this row's state.
        powerLabel.setColor( Colors.get( "green" ) );
        lineupTable.getColor().a = 1f;
        avatar.getColor().a = 1f;
        upArrow.setVisible( false );
        downArrow.setVisible( false );
        newTable.setVisible( false );
        deltaLabel.setVisible( false );
        backgroundImage.getColor().a = 1f;
        powerTable.getColor().a = 1f;

        // The "new" banner takes precedence over the rank change. The arrow is also skipped when
        // the delta is zero or the row is provisional. For example, a delta of 12 shows the up
        // arrow at scale 1 with "12", and a delta of -3 shows the down arrow at scale 0.7 with
        // "3".
        if ( row.isNew ) {
            newTable.setVisible( true );
        } else if ( row.rankDelta.intValue() != 0 && !row.provisional ) {
            if ( row.rankDelta.intValue() > 0 ) {
                upArrow.setVisible( true );
                upArrow.setScale( getArrowScale( row.rankDelta ) );
                deltaLabel.setText( UIHelper.formatNumber( row.rankDelta.intValue() ) );
            } else {
                downArrow.setVisible( true );
                downArrow.setScale( getArrowScale( -row.rankDelta ) );
                deltaLabel.setText( UIHelper.formatNumber( -row.rankDelta.intValue() ) );
            }
            deltaLabel.setVisible( true );
        }

        userNameLabel.setText( row.playerRow.info.name );
        avatar.setAvatar( row.playerRow.info.avatar );
        powerValueLabel.setText( UIHelper.formatNumber( power ) );
        guildLabel.setText( row.playerRow.guildInfo.name );
        // The check uses the row's current width minus the avatar frame and the action button. If
        // name plus guild is too wide, the guild is shortened first, and the name is shortened
        // only if it still does not fit.
        if ( userNameLabel.getPrefWidth() + guildLabel.getPrefWidth() > ( getWidth() - avatar.getFrameWidth() - actionButton.getWidth() ) ) {
            // abbreviate keeps at most 9 characters including the "..." ending, so "Knights of
            // Dawn" becomes "Knight...".
            String guildName = StringUtils.abbreviate( row.playerRow.guildInfo.name, 9 );
            guildLabel.setText( guildName );
        }
        if ( userNameLabel.getPrefWidth() + guildLabel.getPrefWidth() > ( getWidth() - avatar.getFrameWidth() - actionButton.getWidth() ) ) {
            String userName = StringUtils.abbreviate( row.playerRow.info.name, 9 );
            userNameLabel.setText( userName );
        }

        // S e t  t h e  l i n e u p
        unitSummaries.clear();
        for ( HeroSummary summary : lineupToUse ) {
            unitSummaries.add( ClientNetworkStateConverter.getHeroData( summary ) );
        }
        Collections.sort( unitSummaries, Comparators.DEFENSE_LINEUP_TANKS_FIRST );
        int index = 0;
        for ( UnitData data : unitSummaries ) {
            lineup[ index ].setUnitData( data, GameMode.FIGHT_PIT );
            lineup[ index ].setVisible( true );
            index++;
        }
        for ( ; index < lineup.length; index++ ) {
            lineup[ index ].setVisible( false );
        }

        // s e t  a c t i o n  b u t t o n
        if ( RPG.app.getYourUser().getDailyChances( ArenaHelper.getChanceType( arenaType ) ) == 0 && !isYou ) {
            actionButton.setText( Strings.FIGHT );
            actionButton.getStyle().up = skin.getDrawable( ButtonColor.GRAY.up );
            actionButton.getStyle().down = skin.getDrawable( ButtonColor.GRAY.down );
        } else if ( isYou ) {
            actionButton.setDisabled( false );
            actionButton.setText( Strings.SET_DEFENSE );
            actionButton.getStyle().up = skin.getDrawable( ButtonColor.ORANGE.up );
            actionButton.getStyle().down = skin.getDrawable( ButtonColor.ORANGE.down );
        } else if ( canFight ) {
            actionButton.setDisabled( false );
            actionButton.setText( Strings.FIGHT );
            actionButton.getStyle().up = skin.getDrawable( ButtonColor.BLUE.up );
            actionButton.getStyle().down = skin.getDrawable( ButtonColor.BLUE.down );
        }
        actionButton.setVisible( isYou || canFight );
        // Clears any tutorial name set by makeTutorialFocus(), so a reused row does not keep it.
        actionButton.setName( null );

        // s e t  t i m e r
        if ( row.promotionEndTime.longValue() == 0 ) {
            timerTable.clear();
            timerStack.setVisible( false );
            // The place is centred when the timer is hidden and moved to the top when it is shown.
            // The timer cell fills only while it is empty.
            placeCell.center().left();
            timerCell.fill( true );
        } else if ( row.promotionFreezeTime.longValue() == 0 ) {
            timerCell.fill( false );
            placeCell.top().left();
            timerTable.clear();
            timerStack.setVisible( true );
            CountdownLabel timerLabel = Styles.createCountdownLabel( row.promotionEndTime, Style.Fonts.Klepto_Shadow, 12, "green" );
            timerLabel.setPlaces( 2 );
            timerLabel.updateTime();
            Image timerIcon = new Image( skin.getDrawable( UIHelper.getPromotionIcon() ), Scaling.fit );
            timerTable.add( timerIcon ).size( UIHelper.dp( 25 ) ).pad( UIHelper.dp( -10 ) ).padRight( UIHelper.dp( -5 ) );
            timerTable.add( timerLabel ).expandX().left();
        } else {
            timerCell.fill( true );
            placeCell.center().left();
            timerTable.clear();
            timerStack.setVisible( false );
            // The projected end is promotionEndTime + (now - freeze) × (1 + countUpScalar). For
            // example, end 1000, freeze 400, now 600 and scalar 0.5 give 1000 + 200 × 1.5 = 1300.
            // The warning appears only if that projection is below the tier's promotion end time.
            if ( ( row.promotionEndTime.longValue() + ( ( TimeUtil.serverTimeNow() - row.promotionFreezeTime ) * ( 1.0 + row.countUpScalar ) ) ) < ArenaHelper.getPromotionEndTime( tier, arenaDivision, arenaType ) ) {
                timerCell.fill( false );
                placeCell.top().left();
                timerStack.setVisible( true );
                // The count-up starts from the time between the freeze and the end, and runs from
                // promotionFreezeTime at the row's scalar.
                CountupLabel timerLabel = Styles.createCountupLabel( row.promotionEndTime - row.promotionFreezeTime, row.promotionFreezeTime, Style.Fonts.Klepto_Shadow, 12, "soft_red" );
                timerLabel.setScalar( row.countUpScalar );
                timerLabel.setPlaces( 2 );
                timerLabel.updateTime();
                Image timerIcon = new Image( skin.getDrawable( UIHelper.getWarningIcon() ), Scaling.fit );
                timerTable.add( timerIcon ).size( UIHelper.dp( 25 ) ).pad( UIHelper.dp( -10 ) ).padRight( UIHelper.dp( -5 ) );
                timerTable.add( timerLabel ).expandX().left();
                showingCountUpTimer = true;
            }
        }

        // r e w a r d s
        if ( ArenaStats.getDailyRewardPositions( tier, arenaDivision, arenaType ).contains( _zeroIndex + 1 ) && !row.provisional ) {
            rewardsRow.updateRewards( ArenaStats.getDailyReward( tier, arenaDivision, _zeroIndex + 1, arenaType ), _zeroIndex, false,
                    arenaType );
            rewardsRow.setVisible( true );
            rewardsTableCell.setActor( rewardsRow );
        } else if ( !row.provisional && nextIsProvisional ) {
            int rewardPositionSkip = Integer.MAX_VALUE;
            for ( int i : ArenaStats.getDailyRewardPositions( tier, arenaDivision, arenaType ) ) {
                if ( i > zeroIndex && i < rewardPositionSkip ) {
                    rewardPositionSkip = i;
                }
            }
            rewardsRow.updateRewards( ArenaStats.getDailyReward( tier, arenaDivision, _zeroIndex + 1, arenaType ), rewardPositionSkip - 1,
                    false, arenaType );
            rewardsRow.setVisible( true );
            rewardsTableCell.setActor( rewardsRow );
        } else {
            rewardsRow.setVisible( false );
            rewardsTableCell.setActor( null );
        }
    }

    /**
     * Only a frozen promotion timer changes state over time. Each frame this repeats update()'s
     * threshold test and rebuilds the row when the result no longer matches what is shown.
     */
    @Override
    public void act( float delta ) {
        super.act( delta );
        if ( data == null ) {
            return;
        }
        if ( data.promotionEndTime.longValue() != 0 && data.promotionFreezeTime.longValue() != 0 ) {
            if ( ( data.promotionEndTime.longValue() + ( ( TimeUtil.serverTimeNow() - data.promotionFreezeTime ) * ( 1.0 + data.countUpScalar ) ) < ArenaHelper.getPromotionEndTime( tier, arenaDivision, arenaType ) ) != showingCountUpTimer ) {
                update( zeroIndex, data, tier, arenaDivision, isYou, canFight, promotePositions, nextIsProvisional );
            }
        }
    }

    /**
     * Deltas below 10 get a smaller arrow. Callers negate downward deltas first, so the value here
     * is positive.
     */
    private float getArrowScale( Integer rank ) {
        return rank < 10 ? 0.7f : 1f;
    }

    /**
     * Names the action button so the tutorial can find it by UIComponentName. The next update()
     * clears the name.
     */
    public void makeTutorialFocus() {
        actionButton.setName( UIComponentName.FIGHT_PIT_TARGETED_OPPONENT.name() );
    }

    /**
     * Does nothing when the rewards row is already shown, for example by update(). When
     * belowLeague is true, the reward lookup uses the league size as the place instead of rank +
     * 1, and the third argument to updateRewards is true here.
     */
    public void setShowBottomRewards( boolean show, ArenaTier tier, int arenaDivision, int rank, boolean belowLeague ) {
        if ( show && !rewardsRow.isVisible() ) {
            rewardsRow.updateRewards( ArenaStats.getDailyReward( tier, arenaDivision, belowLeague
                    ? ArenaStats.getConstant( ArenaStats.ArenaConstant.LEAGUE_SIZE, arenaType ) : rank + 1, arenaType ), rank, true,
                    arenaType );
            rewardsRow.setVisible( true );
            rewardsTableCell.setActor( rewardsRow );
        }
    }

    /**
     * Implemented by the screen owning the rows. setLineup is used for your own row, and
     * fightPlayer receives the clicked row's data.
     */
    public static interface ActionClickListener {

        public void setLineup();

        public void fightPlayer( ArenaRow row );

    }

    /**
     * Anchors the lineup popup at the lineup button's left edge, halfway up, in stage coordinates.
     * Rows without that button fall back to the row's own bottom-left corner.
     */
    public Vector2 getWidgetInfoPosition() {
        return lineupButton != null
                ? lineupButton.localToStageCoordinates( new Vector2( 0, lineupButton.getHeight() / 2f ) )
                : localToStageCoordinates( new Vector2( 0, 0 ) );
    }
}
