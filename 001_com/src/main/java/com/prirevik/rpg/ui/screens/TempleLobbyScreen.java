/*
 * Builds a two-column lobby. The left column shows the user's current temple, with its status and
 * an enter button. The right column is a scrollable list of the guild temples in the summaries'
 * invitedTemples, sorted so that red-dot entries come first. updateContent rebuilds everything
 * from the app's TitanTempleSummaries. It runs on show, on three kinds of network message while
 * showing, and on a wall-clock tick once the earliest visible countdown has passed. Pressing enter
 * or view runs createDoors, which blocks rebuilds, slides two door actors over the content and
 * then pushes a TempleEntryScreen. show and hide clear that block, kill tweens and remove the
 * doors.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.AddInProgressTempleAttack;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.RemoveInProgressTempleAttack;
import com.prirevik.rpg.network.messages.TitanTempleSummaries;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class TempleLobbyScreen extends BaseTitleScreen {
    /**
     * Orders red-dot temples before the rest, then by expireTime descending. Entries that match on
     * both keys compare as equal.
     */
    private static final Comparator<TitanTempleSummary> TEMPLE_SUMMARY_ORDERING = new Comparator<TitanTempleSummary>() {
        @Override
        public final int compare(TitanTempleSummary first, TitanTempleSummary second) {
            boolean firstRedDot = TitanTempleHelper.shouldShowRedDotGuildTemple(first);
            boolean secondRedDot = TitanTempleHelper.shouldShowRedDotGuildTemple(second);
            int result;
            if(firstRedDot && !secondRedDot) {
                result = -1;
            } else if(!firstRedDot && secondRedDot) {
                result = 1;
            } else {
                // The difference is second minus first, so the later expiry sorts first:
                // first=5000 and second=3000 give 3000-5000=-2000, placing first ahead.
                result = (int)(second.expireTime.longValue() - first.expireTime.longValue());
            }

            return result;
        }
    };
    /**
     * True from show until hide. When false, network messages are still claimed but no rebuild
     * happens, since show rebuilds anyway.
     */
    private boolean showing;
    /**
     * Earliest expireTime among the countdowns shown in the last rebuild, or 0 when none are
     * shown. The tick listener compares it with lastLayout.
     */
    private long nextExpiration;
    /**
     * Server time at the start of the last rebuild. Once a rebuild has happened after
     * nextExpiration, the tick listener stops firing for that expiry.
     */
    private long lastLayout;
    private Stack leftDoor;
    private Stack rightDoor;
    /**
     * Set while the door animation runs. It stops updateContent and a second createDoors, which
     * matters because a rebuild clears content, doors included.
     */
    private boolean layoutDisabled = false;
    /**
     * Safe-area insets, taken from x (left) and y (right) in updateContent. createDoors reads them
     * to widen and offset the doors.
     */
    private float left = 0.0F;
    private float right = 0.0F;

    public TempleLobbyScreen() {
        super("TempleLobbyScreen", DisplayStringUtil.getGameModeDisplay(GameMode.TITAN_TEMPLE));
        // Loaded up front because createDoors plays this sound.
        this.requireAsset(Sounds.temple_ui_doors_close.getAsset(), Sound.class);
        this.addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                // Rebuilds once per expiry. Example: lastLayout=1000 and nextExpiration=5000, so a
                // tick at 5001 rebuilds. The new lastLayout is then past 5000, and the expired
                // temple now shows victory or defeat instead of a countdown. With nextExpiration=0
                // the first test fails, so ticks do nothing.
                if(TempleLobbyScreen.this.lastLayout < TempleLobbyScreen.this.nextExpiration && TimeUtil.serverTimeNow() > TempleLobbyScreen.this.nextExpiration) {
                    TempleLobbyScreen.this.updateContent();
                }
            }
        });
    }

    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.TITAN_TEMPLE_OWNER;
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        boolean handled;
        // Only temple summaries and in-progress attack add or remove messages are claimed. Any
        // other message returns false.
        if(!(message instanceof TitanTempleSummary) && !(message instanceof AddInProgressTempleAttack) && !(message instanceof RemoveInProgressTempleAttack)) {
            handled = false;
        } else {
            if(this.showing) {
                this.updateContent();
            }

            handled = true;
        }

        return handled;
    }

    /**
     * The empty override leaves this screen without a background of its own. The temple image in
     * the left column fills that space instead.
     */
    @Override
    protected void createBackground() {
    }

    /**
     * Discards and rebuilds the whole content table from the current summaries. While building, it
     * recomputes nextExpiration as the minimum expiry among active temples only.
     */
    private void updateContent() {
        if(!this.layoutDisabled) {
            // lastLayout and nextExpiration are reset before any rows are added, so the
            // min-tracking below starts fresh at 0.
            this.lastLayout = TimeUtil.serverTimeNow();
            this.nextExpiration = 0L;
            this.content.clearChildren();
            Stack outsideTable = new Stack();
            RPGImage image = new RPGImage(this.skin.getDrawable("external_temple/external_temple/temple_outside"), Scaling.fill);
            outsideTable.add(image);
            final long currentTemple = RPG.app.getYourUser().getExtra().currentTitanTemple;
            Label myTempleLabel = Styles.createLabel(Strings.MY_TEMPLE, Style.Fonts.Klepto_Shadow, 24);
            Table ownTempleTable = new Table();
            outsideTable.add(ownTempleTable);
            final TitanTempleSummaries summaries = RPG.app.getTitanTempleSummaries();
            // A positive currentTemple means the user holds a temple. This branch relies on
            // summaries.yourTemple being set in that case.
            if(currentTemple > 0L) {
                Button button = Styles.createTextButton(this.skin, Strings.ENTER, 14, ButtonColor.BLUE);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        // Captures currentTemple as it was at build time, so a press opens the
                        // temple shown even if the user data changes later.
                        TempleLobbyScreen.this.createDoors(currentTemple);
                    }
                });
                button.setName(UIComponentName.TEMPLE_VIEW_YOURS_BUTTON.name());
                TitanTempleSummary yourTemple = summaries.yourTemple;
                int titansRemaining = yourTemple.titansRemaining;
                int totalTitans = yourTemple.totalTitans;
                long expireTime = yourTemple.expireTime;
                boolean victory;
                // Victory means no titans remain. Defeat is checked only when there is no victory,
                // so a cleared temple stays a victory after it expires.
                if(titansRemaining == 0) {
                    victory = true;
                } else {
                    victory = false;
                }

                boolean defeat = false;
                if(!victory) {
                    if(expireTime < TimeUtil.serverTimeNow()) {
                        defeat = true;
                    }
                }

                if(TitanTempleHelper.shouldShowRedDotMyTemple(yourTemple)) {
                    UIHelper.addRedDot(this.skin, button);
                }

                // colspan(2) because the active-status row below has two cells: stats and
                // countdown.
                ownTempleTable.add(myTempleLabel).colspan(2).expand().bottom();
                ownTempleTable.row();
                ownTempleTable.add(button).colspan(2).expandX().minWidth(UIHelper.pw(20.0F));
                ownTempleTable.row();
                if(victory) {
                    ownTempleTable.add(Styles.createLabel(Strings.VICTORY, Style.Fonts.Klepto_Shadow, 14, "green")).expandX().padBottom(UIHelper.dp(5.0F));
                } else if(defeat) {
                    ownTempleTable.add(Styles.createLabel(Strings.DEFEAT, Style.Fonts.Klepto_Shadow, 14, "soft_red")).expandX().padBottom(UIHelper.dp(5.0F));
                } else {
                    // Less than an hour left on the countdown
                    boolean expiringSoon = false;
                    // Example: expireTime 30 minutes ahead gives 1,800,000 ms, which is below
                    // 3,600,000 ms, so the countdown uses soft_red rather than soft_orange.
                    if(expireTime - TimeUtil.serverTimeNow() < TimeUnit.HOURS.toMillis(1L)) {
                        expiringSoon = true;
                    }

                    // Shows remaining over total titans, for example "3/5" when 3 of 5 titans
                    // remain.
                    Label statsLabel = Styles.createLabel(Strings.TEMPLE_LOBBY_STATS.format(titansRemaining + "/" + totalTitans), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
                    CountdownLabel countdownLabel = Styles.createCountdownLabel(expireTime, Style.Fonts.Klepto_Shadow, 14, expiringSoon?"soft_red":"soft_orange");
                    countdownLabel.setPlaces(2);
                    ownTempleTable.add(statsLabel).expandX().right().padBottom(UIHelper.dp(5.0F));
                    ownTempleTable.add(countdownLabel).minWidth(UIHelper.dp(50.0F)).expandX().left().padBottom(UIHelper.dp(5.0F));
                    // Keeps the smallest expiry seen. 0 means unset, so the first active temple
                    // always wins.
                    if(this.nextExpiration == 0L || this.nextExpiration > expireTime) {
                        this.nextExpiration = expireTime;
                    }
                }
            } else {
                // Without a temple, the image is greyed and the gray button only shows a notice
                // instead of opening anything.
                image.setDesaturate(true);
                Button button = Styles.createTextButton(this.skin, Strings.ENTER, 14, ButtonColor.GRAY);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        TempleLobbyScreen.this.showInfoNotif(Strings.FIND_A_TEMPLE_BY_RAIDING);
                    }
                });
                Label wrappedLabel = Styles.createWrappedLabel(Strings.FIND_A_TEMPLE_BY_RAIDING, Style.Fonts.Klepto_Shadow, 14, "soft_orange", Align.center);
                // A single column here, so no colspan is needed, unlike the owned-temple layout.
                ownTempleTable.add(myTempleLabel).expand().bottom();
                ownTempleTable.row();
                ownTempleTable.add(button).expandX().minWidth(UIHelper.pw(20.0F));
                ownTempleTable.row();
                ownTempleTable.add(wrappedLabel).expandX().fillX().padBottom(UIHelper.dp(5.0F));
            }

            Stack guildPanel = new Stack();
            Image bg = new Image(this.skin.getDrawable("base/textures/vip_package_bg"));
            // Tints the reused package background to a muted brown behind the guild list.
            bg.setColor(new Color(0.6901961F, 0.62352943F, 0.5176471F, 1.0F));
            guildPanel.add(bg);
            Label guildTemplesLabel = Styles.createLabel(Strings.GUILD_TEMPLES, Style.Fonts.Klepto_Shadow, 22);
            Table guildList = new Table();
            guildList.defaults().padBottom(UIHelper.dp(5.0F));
            guildList.add(guildTemplesLabel).expandX();
            guildList.row();
            // A guild id of 0 or less means no guild, so a join prompt is shown that pushes the
            // recommendation screen. The invited temples are still listed below it.
            if(RPG.app.getYourUser().getGuildID() <= 0L) {
                Stack joinGuildPanel = new Stack();
                joinGuildPanel.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.3F, false));
                Table joinGuildContent = new Table();
                Button joinButton = Styles.createTextButton(this.skin, Strings.JOIN_A_GUILD, 14, ButtonColor.ORANGE);
                joinButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                    }
                });
                joinGuildContent.add(Styles.createWrappedLabel(Strings.TEMPLE_LOBBY_JOIN_GUILD, Style.Fonts.Klepto_Shadow, 14, "soft_orange", Align.center)).expand().fillX().pad(UIHelper.dp(5.0F));
                joinGuildContent.row();
                joinGuildContent.add(joinButton).expandX();
                joinGuildPanel.add(joinGuildContent);
                guildList.add(joinGuildPanel).expandX().fillX();
                guildList.row();
            } else if(summaries.invitedTemples.isEmpty()) {
                Stack getInvitedPanel = new Stack();
                getInvitedPanel.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.3F, false));
                Table getInvitedContent = new Table();
                getInvitedContent.add(Styles.createWrappedLabel(Strings.TEMPLE_LOBBY_GET_INVITED, Style.Fonts.Klepto_Shadow, 14, "soft_orange", Align.center)).expand().fillX().pad(UIHelper.dp(5.0F));
                getInvitedPanel.add(getInvitedContent);
                guildList.add(getInvitedPanel).expandX().fillX();
                guildList.row();
            }

            // Sorts the shared summaries list in place, so its stored order changes too, not just
            // this view.
            Collections.sort(summaries.invitedTemples, TEMPLE_SUMMARY_ORDERING);
            Iterator<TitanTempleSummary> templeIterator = summaries.invitedTemples.iterator();

            // The nested loops exit only through the return once the iterator is exhausted. Each
            // pass adds one temple row, and the final pass finishes the layout.
            while(true) {
                while(true) {
                    if(!templeIterator.hasNext()) {
                        // An empty cell that expands takes up the leftover height, so rows stay at
                        // the top of the panel.
                        guildList.add().expand();
                        ScrollPane guildScrollPane = new ScrollPane(guildList);
                        // Scrolling is disabled horizontally and kept vertically.
                        guildScrollPane.setScrollingDisabled(true, false);
                        guildPanel.add(guildScrollPane);
                        // A null result leaves the previous insets in place. Values of 0 mean
                        // createDoors makes no safe-area adjustment.
                        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
                        if(insets != null) {
                            this.left = insets.x;
                            this.right = insets.y;
                        }

                        // uniformX gives both panels the same width on either side of the fixed
                        // 12dp divider.
                        this.content.add(outsideTable).expand().fill().uniformX();
                        this.content.add(new Image(this.skin.getDrawable("base/borders/border_vertical_divider"))).expandY().fillY().width(UIHelper.dp(12.0F));
                        this.content.add(guildPanel).expand().fill().uniformX();
                        return;
                    }

                    TitanTempleSummary summary = templeIterator.next();
                    String guildName = summary.owner.name;
                    int templeAttemptsLeft = summary.attemptsRemaining;
                    long expires = summary.expireTime;
                    boolean templeAttackInProgress = summary.attackInProgress;
                    boolean templeVictory;
                    // Status is worked out as for the owned temple: no titans left is victory,
                    // otherwise a past expireTime is defeat.
                    if(summary.titansRemaining.intValue() == 0) {
                        templeVictory = true;
                    } else {
                        templeVictory = false;
                    }

                    boolean templeDefeat = false;
                    if(!templeVictory) {
                        if(summary.expireTime < TimeUtil.serverTimeNow()) {
                            templeDefeat = true;
                        }
                    }

                    final long templeID = summary.templeID;
                    boolean shouldShowRedDot = TitanTempleHelper.shouldShowRedDotGuildTemple(summary);
                    Label guildNameLabel = Styles.createLabel(guildName, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
                    Table infoTable = new Table();
                    infoTable.add(guildNameLabel).colspan(2).expandX().left();
                    infoTable.row();
                    String attemptsTxt;
                    // The first match decides the text: victory, then defeat, then an attack in
                    // progress, then attempts. Bracketed color names are markup; "[]" closes them.
                    if(templeVictory) {
                        attemptsTxt = "[green]" + Strings.VICTORY + "[]";
                    } else if(templeDefeat) {
                        attemptsTxt = "[soft_red]" + Strings.DEFEAT + "[]";
                    } else if(templeAttackInProgress) {
                        attemptsTxt = "[soft_red]" + Strings.CRYPT_PLAYER_UNDER_ATTACK + "[]";
                    } else if(templeAttemptsLeft > 0) {
                        // Attempts are shown against a fixed 3, for example "2/3". When none
                        // remain, only the count is wrapped in soft_red, giving a red 0 before
                        // "/3".
                        attemptsTxt = Strings.TEMPLE_ATTEMPTS_LEFT.format(templeAttemptsLeft + "/3");
                    } else {
                        attemptsTxt = Strings.TEMPLE_ATTEMPTS_LEFT.format("[soft_red]" + templeAttemptsLeft + "[]/3");
                    }

                    infoTable.add(Styles.createLabel(attemptsTxt, Style.Fonts.Klepto_Shadow, 14)).expandX().left();
                    // Only active temples get a countdown and a level line, and only they feed
                    // nextExpiration. Finished ones trigger no further tick rebuilds.
                    if(!templeVictory && !templeDefeat) {
                        CountdownLabel templeRemainingLabel = Styles.createCountdownLabel(expires, Style.Fonts.Klepto_Shadow, 14, "white");
                        templeRemainingLabel.setPlaces(2);
                        templeRemainingLabel.setPrefix(Strings.TEMPLE_TIME_PREFIX + " ");
                        infoTable.add(templeRemainingLabel).minWidth(UIHelper.dp(50.0F)).expandX().left().padLeft(UIHelper.dp(5.0F));
                        infoTable.row();
                        Label levelLabel = Styles.createLabel(Strings.TEMPLE_TITLE_FORMAT.format(summary.level), Style.Fonts.Klepto_Shadow, 14, "white");
                        infoTable.add(levelLabel).expandX().left().colspan(2);
                        if(this.nextExpiration == 0L || this.nextExpiration > expires) {
                            this.nextExpiration = expires;
                        }
                    }

                    Button viewButton = Styles.createTextButton(this.skin, Strings.VIEW, 14, ButtonColor.BLUE);
                    viewButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // Each row captures its own templeID, so every view button opens its
                            // own temple.
                            TempleLobbyScreen.this.createDoors(templeID);
                        }
                    });
                    if(shouldShowRedDot) {
                        UIHelper.addRedDot(this.skin, viewButton);
                        // The tutorial component name goes only on buttons that show a red dot.
                        viewButton.setName(UIComponentName.TEMPLE_VIEW_INVITE_BUTTON.name());
                    }

                    Table rowTable = new Table();
                    rowTable.add(infoTable).expandX().left().padLeft(UIHelper.dp(5.0F));
                    // Button width is at least 15% of the screen width, and the 2dp right padding
                    // keeps it off the panel edge.
                    rowTable.add(viewButton).minWidth(UIHelper.pw(15.0F)).expandY().padRight(UIHelper.dp(2.0F));
                    Stack rowPanel = new Stack();
                    rowPanel.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.3F, false));
                    rowPanel.add(rowTable);
                    guildList.add(rowPanel).expandX().fillX();
                    guildList.row();
                }
            }
        }
    }

    /**
     * Runs the door-closing transition, then opens the temple. It is skipped while a transition is
     * already running or when the skin is missing.
     */
    private void createDoors(final long templeID) {
        if(!this.layoutDisabled && this.skin != null) {
            float leftExtraWidth = 0.0F;
            float rightExtraWidth = 0.0F;
            float leftTargetX = 0.0F;
            float rightTargetX = 0.0F;
            // Only when both insets are nonzero are the doors widened by twice the inset and aimed
            // at minus the inset. Example: left=right=44 gives width content+88 and a target x of
            // -44 for both doors.
            if(this.left != 0.0F && this.right != 0.0F) {
                leftExtraWidth = this.left * 2.0F;
                rightExtraWidth = this.right * 2.0F;
                leftTargetX = -this.left;
                rightTargetX = -this.right;
            }

            // Set before the doors are added, so a rebuild from a tick or message cannot clear
            // them mid-animation. Only show or hide resets it.
            this.layoutDisabled = true;
            this.leftDoor = UIHelper.createLeftTempleDoor(this.skin);
            this.rightDoor = UIHelper.createRightTempleDoor(this.skin);
            // Doors are sized from the content's current size. They are added to content directly,
            // outside the table's cell layout.
            this.leftDoor.setWidth(this.content.getWidth() + leftExtraWidth);
            this.leftDoor.setHeight(this.content.getHeight());
            this.rightDoor.setWidth(this.content.getWidth() + rightExtraWidth);
            this.rightDoor.setHeight(this.content.getHeight());
            this.content.addActor(this.leftDoor);
            this.content.addActor(this.rightDoor);
            // The doors start shifted 60% of the screen width outward on either side, then tween
            // over 0.6 s toward their target x.
            this.leftDoor.setX(UIHelper.pw(-60.0F));
            this.rightDoor.setX(UIHelper.pw(60.0F));
            Tween tween = Tween.to(this.leftDoor, ActorAccessor.X, 0.6F).target(leftTargetX);
            this.tweenManager.add(tween);
            tween = Tween.to(this.rightDoor, ActorAccessor.X, 0.6F).target(rightTargetX);
            this.tweenManager.add(tween);
            RPG.app.getSoundManager().playSound(Sounds.temple_ui_doors_close.getAsset());
            // The 0.6 s delay matches the slide, so the entry screen is pushed once the doors
            // meet. postRunnable defers the push to the next frame on the application thread
            // instead of doing it inside the tween update.
            tween = Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            RPG.app.getScreenManager().pushScreen(new TempleEntryScreen(templeID));
                        }
                    });
                }
            }).delay(0.6F);
            this.tweenManager.add(tween);
        }

    }

    @Override
    public void show() {
        // Runs before layoutDisabled is reset, so the rebuild happens only if hide already cleared
        // the flag. A rebuild also clears any leftover doors from content.
        this.updateContent();
        super.show();
        this.showing = true;
        this.layoutDisabled = false;
        // Kills any pending door tweens, including the delayed push, then detaches doors left over
        // from a previous transition.
        this.tweenManager.killAll();
        if(this.leftDoor != null) {
            this.leftDoor.remove();
        }

        if(this.rightDoor != null) {
            this.rightDoor.remove();
        }

    }

    @Override
    public void hide() {
        // Hiding also ends the transition state, so the next show can rebuild and the buttons work
        // again.
        super.hide();
        this.showing = false;
        this.layoutDisabled = false;
        // Killing the tweens here stops a still-pending door callback from pushing
        // TempleEntryScreen after the screen has been hidden.
        this.tweenManager.killAll();
        if(this.leftDoor != null) {
            this.leftDoor.remove();
        }

        if(this.rightDoor != null) {
            this.rightDoor.remove();
        }

    }
}
