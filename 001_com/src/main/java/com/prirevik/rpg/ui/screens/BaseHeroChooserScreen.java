/*
 * Adds the shared quick-attack flow to hero-chooser screens. A lazily built widget checks that the
 * feature is unlocked and that the user owns a raid ticket, then hands control to the subclass
 * through onQuickAttackClicked. The subclass is expected to call startQuickAttack with its attack
 * screen. That method shows a loading modal, runs an automated combat driven from update, and
 * spends one ticket. The automator is stopped when the modal hides or the screen is disposed.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.logic.QuickAttackAutomator;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.QuickAttackWidget;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToRaidTicketsPrompt;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseHeroChooserScreen extends BaseMenuScreen
{
    /**
     * Used when no positive quick-attack speed is stored in the user values.
     */
    private static final int DEFAULT_PLAY_SPEED = 8;

    @SuppressWarnings("unused")
    private static Log LOG = LogFactory.getLog(BaseHeroChooserScreen.class);

    /**
     * Created anew by each startQuickAttack call. It stays null until the first quick attack, and
     * update and dispose check for that.
     */
    private QuickAttackAutomator attackAutomator;
    private QuickAttackWidget quickAttackWidget;

    public BaseHeroChooserScreen(String asset)
    {
        super(asset);
    }

    protected boolean isQuickAttackEnabled()
    {
        // The match is exact and case-sensitive, so "true" counts as disabled. A missing value
        // also gives false, since the comparison is made on the literal.
        return "TRUE".equals(UserValues.getValue(UserValue.QUICK_ATTACK_ENABLED));
    }

    protected boolean isQuickAttackUnlocked()
    {
        // Locked unless a subclass overrides this. A locked widget is greyed and shows the locked
        // message instead of attacking.
        return false;
    }

    /**
     * Any amount of zero or below opens the diamond-to-ticket conversion prompt and returns false,
     * so the current click never attacks. After a successful purchase only the widget's count is
     * refreshed, and the user must click again.
     */
    private boolean hasRaidTickets()
    {
        if (RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET) <= 0)
        {
            new ConvertDiamondsToRaidTicketsPrompt(Strings.NOT_ENOUGH_RAID_TICKETS.toString(), new ConvertDiamondsToRaidTicketsPrompt.RaidTicketPurchaseListener()
            {
                @Override
                public void onSuccess()
                {
                    if (quickAttackWidget != null)
                    {
                        quickAttackWidget.updateRaidTicketsCount();
                    }
                }
            }).show();

            return false;
        }

        return true;
    }

    protected void consumeRaidTicket()
    {
        // Removes exactly one ticket. The widget count is refreshed only when the removal reports
        // success.
        ClientActionHelper.removeItem(ItemType.RAID_TICKET, 1, new ActionListener()
        {
            @Override
            public void onResult(boolean success, Object resultObject)
            {
                if (success && quickAttackWidget != null)
                {
                    quickAttackWidget.updateRaidTicketsCount();
                }
            }
        });
    }

    protected QuickAttackWidget getQuickAttackWidget()
    {
        // Sampled on every call. The click listener, however, keeps the value from the call that
        // first built the widget.
        final boolean quickAttackUnlocked = isQuickAttackUnlocked();
        if (quickAttackWidget == null)
        {
            // Built once and reused, so repeated calls return the same widget and do not stack
            // listeners.
            quickAttackWidget = new QuickAttackWidget(skin);
            quickAttackWidget.addButtonListener(new ButtonClickListener()
            {
                @Override
                public void onClicked(InputEvent event)
                {
                    if (quickAttackUnlocked)
                    {
                        if (hasRaidTickets())
                        {
                            // The button is disabled before the attack starts, so a second click
                            // cannot launch another attack.
                            quickAttackWidget.disable();
                            onQuickAttackClicked();
                        }
                    }
                    else
                    {
                        // A null locked string means a click on a locked widget does nothing.
                        if (getQuickAttackLockedString() != null)
                        {
                            RPG.app.getScreenManager().getScreen().showInfoNotif(getQuickAttackLockedString(), 5.0f);
                        }
                    }
                }
            });
        }

        // Greying is applied again on each call while locked. Nothing in this class restores the
        // colour once the feature unlocks.
        if (!quickAttackUnlocked)
        {
            quickAttackWidget.makeGray();
        }
        return quickAttackWidget;
    }
    
    protected String getQuickAttackLockedString()
    {
        return null;
    }

    protected void startQuickAttack(CoreAttackScreen screen)
    {
        attackAutomator = new QuickAttackAutomator();
        QuickBattleLoadingScreen loadingModal = new QuickBattleLoadingScreen(skin);
        // Hiding the modal by any route stops the running combat.
        loadingModal.setHideListener(new BaseModalWindow.HideListener()
        {
            @Override
            public void hidden()
            {
                stopAttackAutomator();
            }
        });
        loadingModal.show();
        loadingModal.toFront();
        // Transition delays are cleared before the combat starts, presumably so automated play
        // does not wait on screen transitions.
        screen.clearTransitionDelays();
        long speed = UserValues.getLongValue(UserValue.QUICK_ATTACK_PLAY_SPEED);
        // For example, a stored speed of 0 or a negative number runs at 8, and a stored 4 runs at
        // 4.
        attackAutomator.runCombat((speed > 0) ? (int) speed : DEFAULT_PLAY_SPEED, screen);

        // The ticket is spent as soon as combat starts, whatever the result of the combat.
        consumeRaidTicket();
    }

    protected abstract void onQuickAttackClicked();

    private void stopAttackAutomator()
    {
        if (attackAutomator != null)
        {
            attackAutomator.stop();
        }
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);
        if (attackAutomator != null)
        {
            // The automated combat only advances through these per-frame calls.
            attackAutomator.update(delta);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The automator is stopped before it is disposed.
        stopAttackAutomator();

        if (attackAutomator != null)
        {
            attackAutomator.dispose();
        }
    }
}
