/*
 * Shows one hero's skins in a modal window: the left half holds an animated preview of the hero in
 * the selected skin, a description, a sale badge and a "how to get" panel, and the right half
 * holds gold and diamond meters above a scrolling list of skin rows. The constructor builds the
 * frame, then the left side, then the right side, and finally calls setUnitData, which rebuilds
 * every row and panel from the current unit and selectedSkin. Choosing a row stores its skin in
 * selectedSkin and calls updateData, so every change goes through the same rebuild. getSkinSource
 * decides how a skin can be obtained, and that one answer sets both the row state and the panel
 * contents. The arrows step through unitList with wrap-around, and hiding the window schedules a
 * refresh of any open SkinScreen.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.ContestHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.game.specialevent.SpecialEvents;
import com.prirevik.rpg.game.tutorial.NarratorLocation;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.prompts.EventsWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.widgets.custom.GetMoreDiamondsPrompt;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The animation flags, the wall-clock tick setting and the back-button handling below override
 * hooks of BaseModalWindow.
 */
public class SkinDetailWindow extends BaseModalWindow {
  /**
   * Right-hand content table, created in createWindowBaseUI; the constructor fills it afterwards,
   * so createWindowBaseUI has to run first.
   */
  private Table mainRight;
  /**
   * Every row built by addRow or addComingSoonRow is appended here; the purchase callback scans
   * this list to tag the row of a newly bought skin for the equip tutorial.
   */
  private List<SkinRow> rows = new ArrayList<>();
  private Label description;
  /**
   * The skin being previewed. ItemType.DEFAULT means the hero's original look and null means the
   * coming-soon mastery placeholder, so each reader below checks for null.
   */
  private ItemType selectedSkin = ItemType.DEFAULT;

  /** Whether or not the window should animate when closed */
  private boolean animateClosed = true;

  /** Whether or not the window should animate when opened */
  private boolean animateOpen = true;
  /**
   * Rebuilt from scratch by updateHowToGetTable on each setUnitData.
   */
  private Table howToGetTable;
  private Label titleLabel;
  /**
   * Overlay with a download prompt, shown only when the hero preview cannot load its display data.
   */
  private Table missingContentTable;

  /**
   * Passed to every SkinRow and used to desaturate the left background.
   */
  private boolean lockedHeroes;
  /**
   * Compared with equals against each row's unit in addRow to decide which equip button the
   * tutorial points at.
   */
  private UnitData tutorialUnitEquipSkin;
  /**
   * Taken from unitList before the frame is built, because the arrows are only added when this is
   * greater than 1.
   */
  private int heroCount;

  private YourResourceView goldMeter;
  private YourResourceView diamondMeter;
  private Table skinRowTable;
  /**
   * Hero list that the arrows cycle through; the constructor assigns it after the first
   * setUnitData, which does not read it.
   */
  private List<UnitData> unitList;

  private final float WITDH_DEFAULT = 1.0f;
  private final float WITDH_IPHONE_X = 1.0f;

  /**
   * Display state of a row, derived from a SkinHowToGetState by getSkinState.
   */
  public enum SkinState {
    OWNED, LOCKED, UNLOCKED, AVAILABLE, UNAVAILABLE, COMING_SOON
  };

  /**
   * Row category: ORIGINAL for DEFAULT, MASTERY for the unit's mastery item or the placeholder,
   * CUSTOM otherwise.
   */
  public enum SkinType {
    ORIGINAL, CUSTOM, MASTERY
  };

  /**
   * Result of getSkinSource; it chooses both the row state and the text and buttons in the
   * how-to-get panel.
   */
  enum SkinHowToGetState {
    OWNED, UNAVAILABLE, DIRECT_PURCHASE, AVAILABLE_AS_REWARD, PROMOTE_HERO, DO_EXPEDITION_BATTLES, HERO_LOCKED, COMING_SOON
  }

  /**
   * Pairs a state with a navigation target; getSkinSource only sets a location for
   * AVAILABLE_AS_REWARD.
   */
  static class SkinHowToGet {

    /** What kind of message you want to show */
    SkinHowToGetState state;

    /** The screen you should navigate to, if relevant. */
    UINavHelper.Destination location;

    /** Construct with no location */
    public SkinHowToGet(SkinHowToGetState state) {
      this(state, null);
    }

    /** Construct with a location */
    public SkinHowToGet(SkinHowToGetState state, UINavHelper.Destination location) {
      this.state = state;
      this.location = location;
    }
  }

  /**
   * Asks the base window to generate wall-clock ticks, which the tick listener registered in the
   * constructor depends on.
   */
  @Override
  protected boolean shouldGenerateWallClockTicks() {
    return true;
  }

  /**
   * The build order matters: createWindowBaseUI creates mainLeft, mainRight, titleLabel and the
   * arrows, createLeftSide fills mainLeft and creates heroImage, description and howToGetTable,
   * and only then can setUnitData fill them in.
   */
  public SkinDetailWindow(final UnitData unit, List<UnitData> unitList, boolean lockedHeroes, UnitData tutorialUnitEquipSkin) {
    // getScreenSkin is static because no instance member can be used before the super call.
    super(getScreenSkin());

    this.lockedHeroes = lockedHeroes;
    this.tutorialUnitEquipSkin = tutorialUnitEquipSkin;

    this.heroCount = unitList.size();
    // The preview starts on the skin the hero currently has equipped.
    this.selectedSkin = unit.getSkinType();

    createWindowBaseUI();

    // The preview widget and the sale badge are built from the starting unit and skin; the badge
    // is not recomputed when the selection changes later.
    createLeftSide(unit.getType(), unit.getSkinType());

    Table meterTable = new Table();
    this.goldMeter = new YourResourceView(this.skin, ResourceType.GOLD, true);
    this.diamondMeter = new YourResourceView(this.skin, ResourceType.DIAMONDS, true);

    this.skinRowTable = new Table();
    this.skinRowTable.top();
    ScrollPane scrollRows = new ScrollPane(this.skinRowTable);
    // Horizontal scrolling is off and vertical scrolling is on, so the rows can overflow only
    // downwards.
    scrollRows.setScrollingDisabled(true, false);

    // uniform gives the two meters equal widths.
    meterTable.add(this.goldMeter).expandX().fillX().uniform();
    meterTable.add(this.diamondMeter).expandX().fillX().uniform();
    meterTable.row();
    meterTable.add(scrollRows).colspan(2).expand().fill().padTop(UIHelper.dp(5f));

    // The left padding mixes a fixed dp value with 3% of screen width.
    mainRight.add(meterTable).expand().fill().padLeft(UIHelper.dp(8f) + UIHelper.pw(3)).padRight(UIHelper.dp(20f)).padTop(UIHelper.dp(15f)).padBottom(UIHelper.dp(5f));

    this.setUnitData(unit);
    this.unitList = unitList;

    // Refresh the resource meters when gold or diamonds change
    addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
      @Override
      public void onEvent(UserChangeEvent gameEvent) {
        // Only gold and diamond changes refresh a meter; other user properties are ignored.
        switch (gameEvent.getProperty()) {
          case GOLD:
            SkinDetailWindow.this.goldMeter.resourceEvent();
            break;
          case DIAMONDS:
            SkinDetailWindow.this.diamondMeter.resourceEvent();
            break;
          default:
          break;
        }
      }
    });

    addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
      @Override
      public void onEvent(WallClockTickEvent gameEvent) {
        // Each tick asks for a non-forced red-dot refresh; the constructor and setUnitData pass
        // true instead.
        SkinDetailWindow.this.updateRightSideRedDots(false);
      }
    });

    updateRightSideRedDots(true);

  }

  /**
   * Rebuilds the window for the current unit and selectedSkin, then updates both meters; row
   * selection, purchases and setSelectedSkin all end up here.
   */
  public void updateData() {
    this.setUnitData(unit);
    this.diamondMeter.checkAndUpdateValue();
    this.goldMeter.checkAndUpdateValue();
  }

  /**
   * The hero currently shown. Arrow navigation replaces it, and the arrows use it to find their
   * position in unitList.
   */
  private UnitData unit;

  /**
   * Fully rebuilds the hero-dependent UI: the preview, the skin rows, padding, description,
   * how-to-get panel, title and red dots.
   */
  private void setUnitData(final UnitData unitData) {
    this.unit = unitData;

    // A null selection previews the default look; if setData reports that the display data can't
    // be loaded, the download overlay is shown over the preview.
    if (!this.heroImage
        .setData(DisplayDataUtil.getUnitDisplay(unit.getType(), this.selectedSkin != null ? this.selectedSkin : ItemType.DEFAULT),
            unit.getType())) {
      this.missingContentTable.setVisible(true);
    } else {
      this.missingContentTable.setVisible(false);
    }

    // The old rows are removed and the window is laid out again so that skinRowTable has a real
    // height before it is split into row heights.
    this.skinRowTable.clearChildren();
    this.validate();

    List<ItemType> listSkins = ItemStats.getCustomSkinsForUnit(unit.getType());
    // For example, with a list height of 500, rows are 100 tall, so five fit exactly.
    float cellHeight = this.skinRowTable.getHeight() / 5f;

    // If we have to show more Skins special case the height
    if (listSkins.size() + 2 > 5) {
      cellHeight = this.skinRowTable.getHeight() / 4.5f;
    }

    // Default Skin
    this.addRow(unit, ItemType.DEFAULT, cellHeight, false);

    ItemType masterySkin = ItemStats.getMasterySkinForUnit(this.unit.getType());

    // A unit with no mastery skin, or one whose mastery skin is not released, gets the coming-soon
    // placeholder instead of a mastery row.
    if (masterySkin == ItemType.DEFAULT || !ItemStats.isItemReleased(masterySkin, false)) {
      this.addComingSoonRow(unit, cellHeight);
    } else {
      // Add Mastery Skin
      this.addRow(unit, masterySkin, cellHeight, true);
    }

    // Custom skins are sorted with the shared item comparator so their order is the same on each
    // rebuild.
    Collections.sort(listSkins, Comparators.ITEM_TYPE_ENUMS);

    // Custom Skins
    for (ItemType skinType : listSkins) {
      this.addRow(unit, skinType, cellHeight, false);
    }

    // Adjust the padding around the unit
    this.heroImageContainer.padLeft(HeroSummaryWindow.getLeftPad(unit.getType())).padRight(HeroSummaryWindow
        .getRightPad(unit.getType())).padBottom(HeroSummaryWindow.getTopPad(unit.getType()));

    // A custom or mastery skin shows its item description and the placeholder shows no text; the
    // default look shows the unit's own description.
    if (this.selectedSkin != ItemType.DEFAULT) {
      this.description.setText(this.selectedSkin != null ? DisplayStringUtil.getItemDescriptionString(this.selectedSkin) : "");
    } else {
      this.description.setText(DisplayStringUtil.getUnitDescriptionString(unit.getType()));
    }

    // The placeholder's null becomes DEFAULT with isMastery forced to true, so getSkinSource skips
    // the default-skin OWNED shortcut and judges it as a mastery slot.
    this.updateHowToGetTable(this.unit, this.selectedSkin == null ? ItemType.DEFAULT : this.selectedSkin,
        this.selectedSkin == null || ItemStats.isMastery(selectedSkin));

    // The title is the skin name for any real non-default skin, otherwise the hero's display name.
    this.titleLabel.setText(this.selectedSkin != null && this.selectedSkin != ItemType.DEFAULT ? DisplayStringUtil
        .getItemString(this.selectedSkin) : this.unit.getDisplayName());

    updateRightSideRedDots(true);
  }

  /**
   * Tints the preview skeleton black and makes it untouchable for the coming-soon placeholder;
   * white restores normal colours and touch input.
   */
  private void setHeroImageBlack(boolean black) {
    if (black) {
      this.heroImage.setTouchable(Touchable.disabled);
      this.heroImage.getAnimElement().getSkeleton().setColor(Color.BLACK);
    } else {
      this.heroImage.setTouchable(Touchable.enabled);
      this.heroImage.getAnimElement().getSkeleton().setColor(Color.WHITE);
    }
  }

  /**
   * Builds one selectable row. Its state is computed now through getSkinSource, so it only
   * reflects ownership and availability as of this rebuild.
   */
  private void addRow(final UnitData unitData, final ItemType skinType, float height, final boolean isMastery) {
    SkinRow row = new SkinRow(skin, unitData, skinType, height, this.selectedSkin, isMastery, getSkinState(unitData.getType(), skinType,
        isMastery), getSkinType(skinType, unitData.getType()), lockedHeroes, new Runnable() {
      @Override
      public void run() {
        // Picking the unstable understudy's mastery row advances the tutorial step that waits for
        // that choice.
        if (isMastery && unitData.getType().equals(UnitType.UNSTABLE_UNDERSTUDY)) {
          EventHelper.dispatchEvent(
              EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.HERO_SKIN_UNDERSTUDY_MASTERY_SELECTED));
        }

        //Set the select skin data
        SkinDetailWindow.this.selectedSkin = skinType;

        // Inform tutorial user viewed Skin Type selection
        ClientActionHelper.viewedSkin(skinType);

        // Refresh the window
        SkinDetailWindow.this.updateData();

        // Show the hero in its normal colors
        setHeroImageBlack(false);

      }
    });

    // Named so the tutorial can locate this specific row.
    if (isMastery && unitData.getType().equals(UnitType.UNSTABLE_UNDERSTUDY)) {
      row.setName(UIComponentName.HERO_SKIN_UNDERSTUDY_MASTERY.name());
    }

    // The equip button is tagged only while the tutorial flag is set, the user holds at least one
    // of this skin, and this row's unit is the tutorial unit.
    if (RPG.app.getYourUser().hasFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL) && RPG.app.getYourUser().getItemAmount(skinType) > 0 &&
        unitData.equals(tutorialUnitEquipSkin)) {
      row.setEquipButtonTutorialName();
    }

    this.rows.add(row);
    // Rows are added vertically, one per table row, at the shared cell height.
    this.skinRowTable.add(row).expandX().fillX().height(height);
    this.skinRowTable.row();

  }

  /**
   * Adds the mastery slot for a unit whose mastery skin is missing or unreleased; it has no item,
   * so the skin is null, and its state is fixed to COMING_SOON.
   */
  private void addComingSoonRow(final UnitData unitData, float height) {
    SkinRow row = new SkinRow(skin, unitData, null, height, this.selectedSkin, true, SkinState.COMING_SOON, SkinType.MASTERY,
        lockedHeroes, new Runnable() {
      @Override
      public void run() {
        if (unitData.getType().equals(UnitType.UNSTABLE_UNDERSTUDY)) {
          EventHelper.dispatchEvent(
              EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.HERO_SKIN_UNDERSTUDY_MASTERY_SELECTED));
        }

        //Set the select skin data
        SkinDetailWindow.this.selectedSkin = null;

        // Inform tutorial user viewed Skin Type selection
        ClientActionHelper.viewedSkin(ItemType.DEFAULT);

        // Refresh the window
        SkinDetailWindow.this.updateData();

        // Show the hero as a black silhouette
        setHeroImageBlack(true);

      }
    });

    this.rows.add(row);
    this.skinRowTable.add(row).expandX().fillX().height(height);
    this.skinRowTable.row();
  }

  private Table mainLeft;
  private Container<UnitSpineWidget> heroImageContainer;
  private UnitSpineWidget heroImage;

  /**
   * Builds the left column as a stack: the description box near the top, the how-to-get panel at
   * the bottom and the hero preview drawn over both.
   */
  private void createLeftSide(UnitType unitType, ItemType itemType) {
    Table descriptionTable = new Table();
    descriptionTable.setBackground(this.skin.getDrawable("base/textures/text_container"));
    descriptionTable.pad(UIHelper.dp(5f));

    description = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, 12, "soft_orange", Align.center);

    // The sale badge appears only when the event price is below the base price; for example, a
    // base price of 300 with an event price of 240 shows it, while 300 and 300 hides it.
    int basePrice = (int) ItemStats.getStat(itemType, StatType.DIAMOND_PRICE);
    int actualPrice = SpecialEventsHelper.getSkinPrice(itemType, basePrice);

    Image saleBlank = new Image(this.skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
    Stack saleImageAndLabel = new Stack();
    saleImageAndLabel.add(saleBlank);
    saleImageAndLabel.add(this.getSaleLabel());

    saleImageAndLabel.setVisible(false);
    if (basePrice > actualPrice) {
      saleImageAndLabel.setVisible(true);
    }

    descriptionTable.add(this.description).expandX().fillX();
    descriptionTable.row();
    // The negative bottom pad lets the badge hang below the description box.
    descriptionTable.add(saleImageAndLabel).expandX().left().size(UIHelper.dp(50f)).padBottom(UIHelper.dp(-45f));

    this.heroImage = new UnitSpineWidget(unitType, itemType, true);
    // Turned off while the window is alive; hide turns it back on just before the base hide runs.
    this.heroImage.setHandleDispose(false);

    this.heroImageContainer = new Container<UnitSpineWidget>(this.heroImage);
    this.heroImageContainer.fill();

    this.missingContentTable = new Table();
    Label message = Styles.createWrappedLabel(Strings.HERO_SUMMARY_MISSING_CONTENT, Style.Fonts.Klepto_Shadow, 14, Align.center);
    Button downloadButton = Styles.createTextButton(this.skin, Strings.DOWNLOAD_NOW, 14, ButtonColor.BLUE);
    downloadButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // Opens the content download window to fetch the missing content for the preview.
        ContentDownloadWindow window = new ContentDownloadWindow("SkinDetailWindow", null, false);
        window.show();
      }
    });

    this.missingContentTable.add(message).expand().bottom().fillX().pad(UIHelper.dp(5f));
    this.missingContentTable.row();
    this.missingContentTable.add(downloadButton).expand().top();

    Stack heroImageAndButton = new Stack();
    heroImageAndButton.add(this.heroImageContainer);
    heroImageAndButton.add(this.missingContentTable);

    Table heroListContainer = new Table();
    // The negative pads push the description box past the edges of its cell so it sits against the
    // border art.
    heroListContainer.add(descriptionTable).expand().fillX().top().padLeft(UIHelper.dp(-15f)).padTop(UIHelper.dp(-40f)).padRight(UIHelper.dp(-15f));
    heroListContainer.row();

    this.howToGetTable = new Table();

    Table howToGetTableContainer = new Table();
    howToGetTableContainer.add(this.howToGetTable).minHeight(UIHelper.dp(45f)).expand().bottom().fillX().padBottom(UIHelper.dp(-40f)).padLeft(UIHelper.dp(-10f))
        .padRight(UIHelper.dp(-20f));

    heroImageAndButton.toFront();

    Table heroImageContainer = new Table();
    heroImageContainer.add(heroImageAndButton).expand().fill().minHeight(UIHelper.ph(30f)).padBottom(UIHelper.dp(5f));

    // A Stack draws its children in insertion order, so the hero preview added last appears above
    // the description and how-to-get panels.
    Stack stack = new Stack();
    stack.add(heroListContainer);
    stack.add(howToGetTableContainer);
    stack.add(heroImageContainer);

    this.mainLeft.add(stack).expand().fill();

  }

  /**
   * Checks run in a fixed order and the first match wins: hero not owned, skin owned, not
   * released, mastery rules, then guild war, event chest, contest, event reward, direct purchase
   * and finally unavailable. A skin that is both a guild-war reward and purchasable is reported as
   * a reward.
   */
  private static SkinHowToGet getSkinSource(UnitType unitType, ItemType skinType, boolean isMastery) {
    User user = RPG.app.getYourUser();
    UnitData unitData = user.getHero(unitType);

    // Without the hero in the user's roster no skin can be used, so this check comes before
    // ownership.
    if (unitData == null) {
      return new SkinHowToGet(SkinHowToGetState.HERO_LOCKED);
    }

    // Work out what the mastery item for this unit is.
    ItemType masteryType = ItemStats.getMasterySkinForUnit(unitType);

    // If the player has the skin, then they own it
    if ((skinType == ItemType.DEFAULT && !isMastery) || (user.getItemAmount(skinType) > 0)) {
      return new SkinHowToGet(SkinHowToGetState.OWNED);
    }

    // The second test covers the placeholder slot of a unit that has no mastery skin at all.
    if (!ItemStats.isItemReleased(skinType, false) || (masteryType == ItemType.DEFAULT && isMastery)) {
      return new SkinHowToGet(SkinHowToGetState.COMING_SOON);
    }

    // Mastery skins need a promoted hero and a mastery quest
    if (ItemStats.isMastery(skinType)) {
      // Mastery skins require the hero's rarity to be at least PURPLE by enum order.
      if (unitData.getRarity().ordinal() < Rarity.PURPLE.ordinal()) {
        return new SkinHowToGet(SkinHowToGetState.PROMOTE_HERO);
      }

      // A quest id of 0 means the unit has no mastery quest.
      if (QuestHelper.getMasteryQuest(unitType) != 0) {
        // This skin is unlocked by winning expedition battles.
        return new SkinHowToGet(SkinHowToGetState.DO_EXPEDITION_BATTLES);
      }

      // There is no mastery quest for this unit yet
      return new SkinHowToGet(SkinHowToGetState.COMING_SOON);
    }

    // If the item can be looted as a guild war reward.
    if (GuildWarStats.rollPossibleSkins(user).contains(skinType)) {
      return new SkinHowToGet(SkinHowToGetState.AVAILABLE_AS_REWARD, UINavHelper.Destination.GUILD_WAR);
    }

    // If it shows up in event chests OR contests
    if (skinInEventChest(user, skinType)) {
      return new SkinHowToGet(SkinHowToGetState.AVAILABLE_AS_REWARD, UINavHelper.Destination.CHESTS);
    } else if (skinInContest(user, skinType)) {
      return new SkinHowToGet(SkinHowToGetState.AVAILABLE_AS_REWARD, UINavHelper.Destination.CONTESTS);
    }

    // If it shows up in Events, linked from the events table only.
    if (SpecialEventsHelper.hasVisibleEventReward(user, skinType)) {
      return new SkinHowToGet(SkinHowToGetState.AVAILABLE_AS_REWARD, UINavHelper.Destination.EVENTS);
    }

    // Otherwise it may be bought directly with diamonds.
    if (canDirectPurchase(skinType)) {
      return new SkinHowToGet(SkinHowToGetState.DIRECT_PURCHASE);
    }

    return new SkinHowToGet(SkinHowToGetState.UNAVAILABLE);
  }

  /**
   * A contest counts only if the user has one and it can drop this skin.
   */
  private static boolean skinInContest(IUser<?> user, ItemType skin) {
    ContestInfo contest = SpecialEventsHelper.getContestForUser(user);
    if (contest == null) {
      return false;
    }

    return ContestHelper.canDropItem(contest, skin);
  }

  /**
   * Looks for the skin in the current event chest's possible loot for this user; no event chest
   * means false.
   */
  private static boolean skinInEventChest(IUser<?> user, ItemType skin) {
    EventChestData eventChest = SpecialEventsHelper.getEventChest();
    if (eventChest == null) {
      return false;
    }

    return RewardHelper.contains(eventChest.stats.getPossibleLoot(user), skin);
  }

  /**
   * A skin is for sale only if purchase isn't disabled by an event and its base diamond price is
   * above 0; a price of 0 makes it fall through to UNAVAILABLE.
   */
  private static boolean canDirectPurchase(ItemType skin) {
    return !SpecialEventsHelper.isSkinPurchaseDisabled(skin) && (int) ItemStats.getStat(skin, StatType.DIAMOND_PRICE) > 0;
  }

  /**
   * Recomputes the skin's source and redraws the panel: a floating title, then one message, or a
   * message with a buy or navigate button, or a message with a progress bar.
   */
  private Table updateHowToGetTable(final UnitData unit, final ItemType skinType, boolean isMastery) {
    //Reset Table
    this.howToGetTable.clearChildren();
    this.howToGetTable.setBackground(this.skin.getDrawable("base/textures/text_container"));
    this.howToGetTable.pad(UIHelper.dp(5f));

    Label titleLabel = Styles.createLabel(Strings.ITEM_INFO_HOW_TO_GET, Style.Fonts.Klepto_Shadow, 14);

    Table titleContainer = new Table();
    // The title is added as a free actor that fills the panel, so it doesn't take a cell; the
    // negative top pad of 0.7 label heights raises it above the panel's top edge.
    titleContainer.setFillParent(true);
    titleContainer.add(titleLabel).expand().top().left().padTop(titleLabel.getPrefHeight() * -0.7f);
    this.howToGetTable.addActor(titleContainer);

    SkinHowToGet howToGet = getSkinSource(unit.getType(), skinType, isMastery);
    switch (howToGet.state) {
      case OWNED:
        Label ownedLabel = Styles
            .createWrappedLabel(Strings.YOU_OWN_THIS_SKIN, Style.Fonts.Klepto_Shadow, 12, "soft_blue",
            Align.center);
        this.howToGetTable.add(ownedLabel).expandX().fillX().colspan(2);
        break;
      case DIRECT_PURCHASE:

        // The price includes any event discount, and the same value is shown on the button,
        // checked against the balance and charged.
        final int buyNowCost = SpecialEventsHelper.getSkinPrice(skinType, (int) ItemStats.getStat(skinType, StatType.DIAMOND_PRICE));

        Label buyLabel = Styles
            .createLabel(Strings.BUY_THIS_SKIN_NOW, Style.Fonts.Klepto_Shadow, 12, "soft_blue");
        Button buyNowButton = Styles
            .createResourceButton(this.skin, "", ResourceType.DIAMONDS, buyNowCost, 12, ButtonColor.GREEN);

        // Buying is blocked while the tutorial narrator covers a lower corner of the screen.
        if (TutorialHelper.isNarratorShowing(RPG.app.getYourUser(), NarratorLocation.LOWER_LEFT) || TutorialHelper
            .isNarratorShowing(RPG.app.getYourUser(), NarratorLocation.LOWER_RIGHT)) {
          buyNowButton.setDisabled(true);
        } else {
          buyNowButton.setDisabled(false);
        }

        buyNowButton.addListener(new ChangeListener() {
          @Override
          public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            // The balance is checked when clicked, not when the panel was built; too few diamonds
            // opens the get-more-diamonds prompt instead of the confirm prompt.
            if (RPG.app.getYourUser().getResource(ResourceType.DIAMONDS) >= buyNowCost) {
              GenericPurchasePrompt confirm = new GenericPurchasePrompt(new GenericPurchasePrompt.GenericPurchaseListener() {
                @Override
                public void genericPrompt() {
                  ClientActionHelper.buySkin(skinType, buyNowCost);

                  // If the purchase happens after the closet tutorial act but before its equip
                  // act, the flag is set and matching rows are tagged so the next tutorial step
                  // can point at their equip button.
                  if (TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET) &&
                          !TutorialHelper.completedTutorialAct(RPG.app.getYourUser(), TutorialActType.MYSTIC_CLOSET_EQUIP)) {

                    ClientActionHelper.setFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL, true);

                    for (int i = 0; i < rows.size(); i++) {
                      if (skinType.equals(rows.get(i).getSkinType())) {
                        rows.get(i).setEquipButtonTutorialName();
                      }
                    }

                  }
                  // The rebuild redraws the rows and this panel from the updated user state.
                  updateData();
                }
              }, Strings.YES, buyNowCost, ResourceType.DIAMONDS, Strings.CONFIRM_PROMPT_BUY_SKIN);
              confirm.show();
            } else {
              new GetMoreDiamondsPrompt().show();
            }

          }
        });

        this.howToGetTable.add(buyLabel).expandX().right().padRight(UIHelper.dp(3f));
        this.howToGetTable.add(buyNowButton).expandX().left().padLeft(UIHelper.dp(3f)).padTop(UIHelper.dp(-5f)).padBottom(UIHelper.dp(-5f));
        break;
      case UNAVAILABLE:
        Label unavailableLabel = Styles.createWrappedLabel(Strings.SKIN_UNAVAILABLE, Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.center);
        this.howToGetTable.add(unavailableLabel).expandX().fillX().colspan(2);
        break;
      case AVAILABLE_AS_REWARD:

        // For AVAILABLE_AS_REWARD, getSkinSource always supplies one of the four destinations.
        final UINavHelper.Destination buttonAction = howToGet.location;

        Label earnLabel = Styles.createLabel(Strings.EARN_THIS_SKIN_NOW, Style.Fonts.Klepto_Shadow, 12, "soft_blue");

        Button actionButton = Styles.createTextButton(this.skin, getActionButtonText(buttonAction), 12, ButtonColor.BLUE);
        actionButton.addListener(new ButtonClickListener() {
          @Override
          public void onClicked(InputEvent event) {
            // Events open in a window scrolled to the event that gives this skin; a negative
            // index, meaning none was found, falls back to the first event.
            if (buttonAction.equals(UINavHelper.Destination.EVENTS)) {
              int index = getActiveEventIndex(skinType);

              // Open the events window at the event that rewards this skin
              EventsWindow eventsWindow = new EventsWindow();
              eventsWindow.setIndex(index < 0 ? 0 : index);
              eventsWindow.show();
            } else {
              UINavHelper.navigateTo(buttonAction, "SkinDetailWindow", "");
            }

          }
        });

        this.howToGetTable.add(earnLabel).expandX().right().padRight(UIHelper.dp(3f));
        this.howToGetTable.add(actionButton).expandX().left().padLeft(UIHelper.dp(3f)).padTop(UIHelper.dp(-5f)).padBottom(UIHelper.dp(-5f));

        break;
      case HERO_LOCKED:
        Label lockedLabel = Styles
            .createWrappedLabel(Strings.UNLOCK_HERO_TO_EQUIP_SKINS, Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.center);
        this.howToGetTable.add(lockedLabel).expandX().fillX().colspan(2);
        break;
      case PROMOTE_HERO:
        Label promoteLabel = Styles
            .createWrappedLabel(Strings.PROMOTE_HERO_TO_UNLOCK_SKIN, Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.center);
        this.howToGetTable.add(promoteLabel).expandX().fillX().colspan(2);
        break;
      case DO_EXPEDITION_BATTLES:
        // The quest id is read again here; if it is 0, control falls through to the unavailable
        // message.
        int questID = QuestHelper.getMasteryQuest(unit.getType());
        if (questID != 0) {
          int currentProgress = QuestHelper.getProgressNumerator(questID, RPG.app.getYourUser());
          int maxProgress = QuestHelper.getProgressDenominator(questID, RPG.app.getYourUser());
          Label expeditionLabel = Styles.createWrappedLabel(Strings.WIN_EXPEDITION_BATTLES_TO_UNLOCK_SKIN.format(maxProgress),
              Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.center);

          this.howToGetTable.add(expeditionLabel).expandX().fillX().colspan(2);
          this.howToGetTable.row();

          UniversalProgressBar progressBar = new UniversalProgressBar(this.skin, "soft_blue");
          // Float division: 3 of 10 gives 0.3. A zero denominator gives NaN or infinity rather
          // than an exception.
          progressBar.setPercent((float) currentProgress / (float) maxProgress);

          Stack progressStack = new Stack();
          progressStack.add(progressBar);

          Label progressBarLabel = Styles.createLabel((new StringBuilder()).append(currentProgress).append(" / ").append(maxProgress).toString(), Style.Fonts.Klepto_Shadow,
              14);
          Table progressLabelContainer = new Table();
          progressLabelContainer.add(progressBarLabel).expand();

          progressStack.add(progressLabelContainer);
          this.howToGetTable.add(progressStack).expandX().minHeight(UIHelper.dp(12f)).minWidth(UIHelper.dp(100f)).padTop(UIHelper.dp(4f));
          break;
        }
        // Fall through
      default:
        // Also reached for COMING_SOON, which has no case of its own and shows the unavailable
        // text.
        Label unavailablePromoteLabel = Styles.createWrappedLabel(Strings.SKIN_UNAVAILABLE, Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.center);
        this.howToGetTable.add(unavailablePromoteLabel).expandX().fillX().colspan(2);
    }

    return this.howToGetTable;
  }

  @Override
  protected boolean animateClosed() {
    return this.animateClosed;
  }

  /**
   * Returns the window so it can be chained before the window is shown.
   */
  public SkinDetailWindow setAnimateOpen(boolean animate) {
    this.animateOpen = animate;
    return this;
  }

  @Override
  protected boolean animateOpen() {
    return this.animateOpen;
  }

  /**
   * Builds the corner close button. It plays its own close sound in place of the default click
   * sound, and may return to the main menu when a tutorial flag asks for that.
   */
  private Table createCloseButton() {
    Button closeButton = Styles.createImageButton(this.skin, "base/buttons/button_close", "base/buttons/button_close_on");
    ButtonClickSound.disableClickSound(closeButton);
    closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
    closeButton.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
        SkinDetailWindow.this.hide();

        if (TutorialHelper.isFlagSet(TutorialFlag.HERO_SUMMARY_WINDOW_CLOSE_POP_TO_MAIN_MENU)) {
          RPG.app.getScreenManager().popToMainMenuScreen();
        }
      }
    });

    Table closeButtonCell = new Table();
    // The negative pads, 45% of the button's size, let it overhang the top-right corner of the
    // panel.
    closeButtonCell.add(closeButton).expand().top().right().padTop(-closeButton.getPrefHeight() * 0.45f).padRight(-closeButton.getPrefWidth() * 0.45f);
    return closeButtonCell;
  }

  /**
   * Wraps a background image in padding, with an option to render it desaturated.
   */
  private Table getBackgroundTable(Drawable main, float verticalPad, float horizontalPad, boolean useGrayscale) {
    Table container = new Table();
    container.pad(verticalPad, horizontalPad, verticalPad, horizontalPad);

    BackgroundImage bgTable = new BackgroundImage(main);
    container.add(bgTable).expand().fill();
    bgTable.setDesaturate(useGrayscale);

    return container;
  }

  private Button leftArrow;
  private Button rightArrow;

  /**
   * Builds the frame: left and right bordered panels, the header with the title label, the close
   * button and, when there are several heroes, the side arrows.
   */
  private void createWindowBaseUI() {

    float insetLeft = 0f;
    float insetRight = 0f;
    // iPhoneX inset pads
    Vector3 safeInsets = RPG.app.getIOSSafeAreaInsets();

    // Insets are used only when x, y and z are all non-zero; x pads the left arrow and y pads the
    // right arrow.
    if (safeInsets != null && safeInsets.x != 0 && safeInsets.y != 0 && safeInsets.z != 0) {
      insetLeft = safeInsets.x;
      insetRight = safeInsets.y;
    }

    //Create left and right arrow
    leftArrow = new Button(this.skin.getDrawable("common/common/single_arrow_left"));
    leftArrow.addListener(new ButtonClickListener() {
      @Override
      public void onClicked(InputEvent event) {
        // Wraps backwards: with 4 heroes, the hero at index 0 steps to index 3. If the shown unit
        // isn't in the list, indexOf gives -1, so the index becomes -2 and wraps to the last hero.
        int index = unitList.indexOf(unit) - 1;
        if (index < 0) {
          index = unitList.size() - 1;
        }

        // The new hero opens on its own equipped skin, not the skin previewed for the previous
        // hero.
        selectedSkin = unitList.get(index).getSkinType();
        setUnitData(unitList.get(index));
        RPG.app.getScreenManager().updateForTutorial();
      }
    });

    rightArrow = new Button(this.skin.getDrawable("common/common/single_arrow_right"));
    rightArrow.addListener(new ButtonClickListener() {
      @Override
      public void onClicked(InputEvent event) {
        // Wraps forwards: with 4 heroes, index 3 steps to 0, and a unit missing from the list (-1)
        // lands on index 0.
        int index = unitList.indexOf(unit) + 1;
        if (index >= unitList.size()) {
          index = 0;
        }

        selectedSkin = unitList.get(index).getSkinType();
        setUnitData(unitList.get(index));
        RPG.app.getScreenManager().updateForTutorial();
      }
    });

    Table skinName = new Table();
    Drawable border = this.skin.getDrawable("base/borders/border_main");
    Table skinContainer = new Table() {
      @Override
      public float getPrefWidth() {
        // The border is kept at least 140dp wider than the name table's preferred width.
        float expectedWidth = skinName.getPrefWidth() + UIHelper.dp(140f);
        return Math.max(super.getPrefWidth(), expectedWidth);
      }
    };
    // The negative pads are fractions of the border art height, letting the border image spill
    // past its cell.
    skinContainer.padTop(-border.getMinHeight() * 0.1f).padBottom(-border.getMinHeight() * 0.18f);
    skinContainer.add(new Image(border)).expand().fill();

    Table rightSideBorder = new Table();
    final Drawable borderR = this.skin.getDrawable("base/borders/border_submenu_big");
    rightSideBorder.add(new Image(borderR)).expand().fill().padLeft(UIHelper.dp(-10f)).padRight(0f);

    Table headerBar = new Table();
    Stack headerStack = new Stack();

    Drawable headerImage = this.skin.getDrawable("base/borders/header_small");
    headerStack.add(new Image(headerImage));

    this.titleLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");

    Table titleCell = new Table();
    titleCell.add(this.titleLabel).padTop(UIHelper.dp(-16f)).padLeft(headerImage.getLeftWidth()).padRight(headerImage.getRightWidth());

    headerStack.add(titleCell);
    headerBar.add(headerStack).expand().top().padTop(-border.getMinHeight() * 0.085f);

    this.mainLeft = new Table();
    // The content padding is derived from the border's minimum size so the content stays inside
    // the border art.
    this.mainLeft.pad(border.getMinHeight() * 0.28f, border.getMinWidth() * 0.15f, border.getMinHeight() * 0.22f,
        border.getMinWidth() * 0.15f);

    this.mainRight = new Table();

    Stack mainLeftStack = new Stack();
    Table bgLeft = this.getBackgroundTable(this.skin.getDrawable("base/textures/blue_slate_texture"), border.getMinHeight() * 0.02f,
        border.getMinWidth() * 0.07f, lockedHeroes);
    mainLeftStack.add(bgLeft);
    mainLeftStack.add(skinContainer);
    mainLeftStack.add(this.mainLeft);
    mainLeftStack.add(headerBar);

    Stack mainRightStack = new Stack();
    Table bgRight = this.getBackgroundTable(this.skin.getDrawable("base/textures/parchment"), 0f, borderR.getMinWidth() * 0.04f, false);
    mainRightStack.add(bgRight);
    mainRightStack.add(rightSideBorder);
    mainRightStack.add(this.mainRight);
    mainRightStack.add(this.createCloseButton());

    Table mainCells = new Table();
    // The two panels take 50% and 45% of screen width, and the right one's -5% pad makes them
    // overlap.
    mainCells.add(mainLeftStack).expandX().fill().width(UIHelper.pw(50)).height(UIHelper.ph(85)).padLeft(UIHelper.dp(-15f));
    mainCells.add(mainRightStack).expandX().fill().width(UIHelper.pw(45)).padLeft(UIHelper.pw(-5)).height(UIHelper.ph(92)).padBottom(UIHelper.dp(-15f));

    Stack mainStack = new Stack();

    Table mainTable = new Table();
    mainTable.add(mainCells).expand();

    PressableStack leftArrowCell = new PressableStack();
    leftArrowCell.add(leftArrow);

    PressableStack rigthArrowCell = new PressableStack();
    rigthArrowCell.add(rightArrow);

    //Add arrows to the window stack
    Table arrows = new Table();
    arrows.add(leftArrowCell).expand().left().size(UIHelper.dp(45)).padLeft(insetLeft);
    arrows.add(rigthArrowCell).expand().right().size(UIHelper.dp(45)).padRight(insetRight);

    mainStack.add(mainTable);
    // With a single hero there is nothing to step through, so the arrows are left out.
    if (this.heroCount > 1) {
      mainStack.add(arrows);
    }
    this.add(mainStack).expand().fill();

    // Moves the right panel behind the left one in the draw order, so the left panel is drawn on
    // top where they overlap.
    mainRightStack.toBack();
    leftArrow.toFront();

    this.setTouchable(Touchable.enabled);
    this.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Claims every touch not already handled, so touches on empty parts of the window stop
        // here.
        return !event.isHandled();
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      }
    });
  }

  /**
   * Lets callers preselect a skin; the rebuild then highlights it and fills the panels for it.
   */
  public void setSelectedSkin(ItemType skinType) {
    this.selectedSkin = skinType;
    this.updateData();
  }

  @Override
  public void act(float delta) {
    super.act(delta);

  }

  /**
   * Static so it can supply the skin to the super constructor call.
   */
  private static RPGSkin getScreenSkin() {
    return RPG.app.getScreenManager().getScreen().getSkin();
  }

  public UnitData getHeroData() {
    return this.unit;
  }

  /**
   * Hides and refreshes the skin screens right away; hide also schedules a second refresh.
   */
  @Override
  public void onBackButtonPressed() {
    this.hide();
    this.updateGearLayout();
  }

  /**
   * Re-enables preview disposal before the base hide, then refreshes open skin screens after 0.5
   * seconds through the tween manager.
   */
  @Override
  public void hide() {
    this.heroImage.setHandleDispose(true);
    super.hide();
    Tween tween = Tween.call(new TweenCallback() {
      @Override
      public void onEvent(int type, BaseTween<?> source) {
        SkinDetailWindow.this.updateGearLayout();
      }
    }).delay(0.5f);
    RPG.app.getTweenManager().add(tween);
  }

  private void updateRightSideRedDots(boolean forceUpdate) {

  }

  /**
   * Refreshes the cards and tutorial state of every SkinScreen in the screen manager's list, so a
   * purchase or equip made here shows up there.
   */
  private void updateGearLayout() {
    // Refresh any open skin screens
    for (BaseScreen screen : RPG.app.getScreenManager().getScreens()) {
      if (screen instanceof SkinScreen) {
        ((SkinScreen) screen).refreshCards();

        ((SkinScreen) screen).updateForTutorial();
      }
    }

  }

  /**
   * Classifies a real skin item; the placeholder row sets MASTERY directly and never calls this.
   */
  private static SkinType getSkinType(ItemType itemType, UnitType unitType) {
    if (itemType.equals(ItemType.DEFAULT)) {
      return SkinType.ORIGINAL;
    }

    if (itemType.equals(ItemStats.getMasterySkinForUnit(unitType))) {
      return SkinType.MASTERY;
    }

    return SkinType.CUSTOM;
  }

  /**
   * Runs the full getSkinSource checks and reduces the result to a row state.
   */
  private static SkinState getSkinState(UnitType unitType, ItemType itemType, boolean isMastery) {
    SkinHowToGet howToGetState = SkinDetailWindow.getSkinSource(unitType, itemType, isMastery);
    return getSkinState(howToGetState.state);
  }

  /**
   * Maps source states onto row states: hero-locked and promote-hero both become LOCKED, reward
   * and purchase both become AVAILABLE, and expedition battles become UNLOCKED.
   */
  private static SkinState getSkinState(SkinHowToGetState state) {
    SkinState skinState;
    switch (state) {
      case OWNED:
        skinState = SkinState.OWNED;
        break;
      case HERO_LOCKED:
        skinState = SkinState.LOCKED;
        break;
      case PROMOTE_HERO:
        skinState = SkinState.LOCKED;
        break;
      case DO_EXPEDITION_BATTLES:
        skinState = SkinState.UNLOCKED;
        break;
      case AVAILABLE_AS_REWARD:
        skinState = SkinState.AVAILABLE;
        break;
      case UNAVAILABLE:
        skinState = SkinState.UNAVAILABLE;
        break;
      case DIRECT_PURCHASE:
        skinState = SkinState.AVAILABLE;
        break;
      case COMING_SOON:
        skinState = SkinState.COMING_SOON;
        break;
      default:
        // Trips only when assertions are enabled; otherwise an unmapped state becomes UNAVAILABLE.
        assert (false);
        skinState = SkinState.UNAVAILABLE;
        break;
    }
    return skinState;
  }

  /**
   * Builds the rotated sale text for the badge, with font size, padding and angle tuned for each
   * language. Each variant rotates around the table's preferred top-right corner.
   */
  private Table getSaleLabel() {

    Table saleTable = new Table();
    switch (LanguageHelper.getPreferredLanguage()) {
      case ENGLISH: {
        Label sale = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 14);
        saleTable.add(sale).padLeft(sale.getPrefHeight() * 0.4f).padBottom(sale.getPrefHeight() * 0.3f);
        saleTable.setOrigin(saleTable.getPrefWidth(), saleTable.getPrefHeight());
        saleTable.setTransform(true);
        saleTable.rotateBy(15f);
        break;

      }
      case FRENCH: {
        Label sale = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 11);
        saleTable.add(sale).padLeft(sale.getPrefHeight() * 0.4f).padBottom(sale.getPrefHeight() * 0.25f);
        saleTable.setOrigin(saleTable.getPrefWidth(), saleTable.getPrefHeight());
        saleTable.setTransform(true);
        saleTable.rotateBy(12f);
        break;

      }
      case GERMAN: {
        Label sale = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 10);
        saleTable.add(sale).padLeft(sale.getPrefHeight() * 0.3f).padBottom(sale.getPrefHeight() * 0.35f);
        saleTable.setOrigin(saleTable.getPrefWidth(), saleTable.getPrefHeight());
        saleTable.setTransform(true);
        saleTable.rotateBy(12f);
        break;

      }
      case RUSSIAN: {
        Label sale = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 12);
        saleTable.add(sale).padLeft(sale.getPrefHeight() * -0.15f).padBottom(sale.getPrefHeight() * 1.5f);
        saleTable.setOrigin(saleTable.getPrefWidth(), saleTable.getPrefHeight());
        saleTable.setTransform(true);
        saleTable.rotateBy(15f);
        break;

      }
      default: {
        Label sale = Styles.createLabel(Strings.SALE, Style.Fonts.Klepto_Shadow, 11);
        saleTable.add(sale).padLeft(sale.getPrefHeight() * 0.55f).padBottom(sale.getPrefHeight() * 0.6f);
        saleTable.setOrigin(saleTable.getPrefWidth(), saleTable.getPrefHeight());
        saleTable.setTransform(true);
        saleTable.rotateBy(12f);
        break;
      }
    }

    return saleTable;
  }

  /**
   * Chooses the button label for a reward destination; events use the purchasing-screen title and
   * any other destination gets a generic go label.
   */
  private String getActionButtonText(UINavHelper.Destination destination) {
    String buttonTxt;
    switch (destination) {
      case CONTESTS:
        buttonTxt = Strings.MENU_CONTESTS.toString();
        break;
      case EVENTS:
        buttonTxt = Strings.TITLE_PURCHASING_SCREEN.toString();
        break;
      case CHESTS:
        buttonTxt = Strings.MENU_CHESTS.toString();
        break;
      case GUILD_WAR:
        buttonTxt = Strings.MENU_GUILD_WAR.toString();
        break;
      default:
        buttonTxt = Strings.WAR_NEW_BATTLE_GO.toString();
        break;
    }

    return buttonTxt;
  }

  public UnitType getUnitType() {
    return this.unit.getType();
  }

  /**
   * Collects the events the user can see now and remembers the last one, in source order, whose
   * rewards include the skin. It then sorts the collected events with the same comparator as the
   * events list and returns that event's position.
   */
  private int getActiveEventIndex(ItemType skintype) {
    SpecialEvents specialEvents = SpecialEventsHelper.getSpecialEvents();
    User user = RPG.app.getYourUser();
    long now = TimeUtil.serverTimeNow();

    SpecialEventInfo currentEvent = null;
    Array<SpecialEventInfo> activeAndUpcomingEvents = new Array<SpecialEventInfo>();
    for (SpecialEventInfo info : specialEvents.getEvents()) {
      if (!SpecialEventsHelper.canUserViewEvent(user, info, now)) {
        continue;
      }

      if (RewardHelper.contains(info.getRewards(), skintype)) {
        // Remember the event that rewards this skin
        currentEvent = info;
      }

      activeAndUpcomingEvents.add(info);
    }

    // Sort the events in display order
    Sort.instance().sort(activeAndUpcomingEvents, Comparators.SPECIAL_EVENTS);

    // Identity lookup in the sorted list; if no event matched, currentEvent stays null and the
    // caller maps a negative result to 0.
    return activeAndUpcomingEvents.indexOf(currentEvent, true);
  }

  /**
   * Each arrow is null-checked before it is disabled; enableArrows below reverses this.
   */
  public void disableArrows() {
    if (this.leftArrow != null) {
      this.leftArrow.setDisabled(true);
    }
    if (this.rightArrow != null) {
      this.rightArrow.setDisabled(true);
    }
  }

  public void enableArrows() {
    if (this.leftArrow != null) {
      this.leftArrow.setDisabled(false);
    }
    if (this.rightArrow != null) {
      this.rightArrow.setDisabled(false);
    }
  }

}
