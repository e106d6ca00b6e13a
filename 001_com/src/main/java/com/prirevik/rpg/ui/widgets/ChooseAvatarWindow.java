/*
 * Builds a window that lists the avatars a player may choose, arranged in titled sections. The
 * sections are the default avatars, the unlocked unit avatars when there are any, and owned skins
 * whose unit is in either group, followed by a help label from content update R0_3 on. Each
 * section is a GridView of AvatarButton widgets made by a WidgetPool, with the player's current
 * avatar highlighted. All buttons share one click listener, which sends SetPlayerAvatar, updates
 * the local user and hides the window. yourUser, scrollContent, skin, hide and
 * getGenericWindowBackground come from the superclass.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.listview.WidgetPool;
import com.prirevik.common.listview.GridView;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SetPlayerAvatar;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChooseAvatarWindow extends BorderedWindow
{
    private ButtonClickListener clickListener;
    
    private Label.LabelStyle headerLabelStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "soft_orange");
    
    public ChooseAvatarWindow()
    {
        super(Strings.CHOOSE_AVATAR.toString());
        
        List<UnitType> unlockedAvatars = UserHelper.getUnlockedAvatars(yourUser);
        clickListener = new ButtonClickListener()
        {
            @Override
            public void onClicked(InputEvent event)
            {
                // The cast holds because clickListener is attached only to buttons created in
                // newWidget.
                AvatarButton evtTarget = (AvatarButton) event.getListenerActor();
                // DEFAULT is the value a button holds before setAvatar, so clicking a button that
                // never got an avatar does nothing.
                if (evtTarget.getUnit() != UnitType.DEFAULT)
                {
                    SetPlayerAvatar message = new SetPlayerAvatar();
                    message.avatar = evtTarget.getAvatar();
                    
                    RPG.app.getNetworkProvider().sendMessage(message);
                    // The local user is changed right after sending, without waiting for a reply.
                    yourUser.setAvatar(message.avatar);
                    hide();
                }
            }
        };
        
        // Add the basic avatars
        scrollContent.defaults().pad(UIHelper.dp(5));
        scrollContent.add(createUnitAvatarStack(UserHelper.DEFAULT_AVATARS, Strings.STARTING_AVATARS.toString())).expand().fillX().padTop(UIHelper.dp(20));
        scrollContent.row();
        
        // Avatars the player has unlocked
        if (unlockedAvatars.size() > 0)
        {
            scrollContent.add(createUnitAvatarStack(unlockedAvatars, Strings.PURPLE_AVATARS.toString())).expand().fillX();
            scrollContent.row();
        }
        
        // Next, show any skins that the player owns
        List<Avatar> skinAvatars = new LinkedList<Avatar>();
        for (Map.Entry<ItemType, Integer> entry : yourUser.getItems())
        {
            // Counts only items the player holds at least one of that ItemStats marks as a skin.
            if (entry.getValue() > 0 && ItemStats.isSkin(entry.getKey()))
            {
                // Only skins for units that are available as avatars
                ItemType skin = entry.getKey();
                UnitType skinUnit = ItemStats.getUnitTypeForSkin(skin);
                // A skin is offered only if its unit is in the default or unlocked set, so a skin
                // for a locked unit is left out.
                if (UserHelper.DEFAULT_AVATARS.contains(skinUnit) || unlockedAvatars.contains(skinUnit))
                {
                    Avatar avatarWithSkin = new Avatar();
                    avatarWithSkin.skin = skin;
                    avatarWithSkin.unit = skinUnit;
                    skinAvatars.add(avatarWithSkin);
                }
            }
            
        }
        if (skinAvatars.size() > 0)
        {
            scrollContent.add(createAvatarStack(skinAvatars, Strings.SKIN_AVATARS.toString())).expand().fillX();
            scrollContent.row();
        }
        // From content update R0_3 on, explain how to unlock more avatars
        if (RPG.app.getActiveContentUpdate().ordinal() >= ContentUpdate.R0_3.ordinal())
        {
            scrollContent.add(Styles.createLabel(Strings.PROMOTE_TO_UNLOCK_AVATARS, Style.Fonts.Swanse_Shadow, 14)).expand();
            scrollContent.row();
        }
    }

    private Stack createUnitAvatarStack(Collection<UnitType> avatars, String title)
    {
        // Each UnitType is wrapped in an Avatar with only the unit set, so both kinds of section
        // share createAvatarStack.
        List<Avatar> allAvatars = new ArrayList<Avatar>(avatars.size());
        for (UnitType unit : avatars)
        {
            Avatar avatarFromUnit = new Avatar();
            avatarFromUnit.unit = unit;
            allAvatars.add(avatarFromUnit);
        }
        return createAvatarStack(allAvatars, title);
    }
    
    private Stack createAvatarStack(Iterable<Avatar> avatars, String title)
    {
        // Now lay them out in a grid
        GridView<Avatar> grid = new GridView<>(new WidgetPool<Avatar>()
        {
            @Override
            public WidgetGroup newWidget()
            {
                AvatarButton generated = new AvatarButton(skin);
                generated.addListener(clickListener);
                return generated;
            }

            @Override
            public void updateWidget(int col, int row, WidgetGroup widget, Avatar data)
            {
                AvatarButton asAvatarBtn = (AvatarButton) widget;
                asAvatarBtn.setAvatar(data);
                
                // A button is highlighted only when both unit and skin match, so a plain unit and
                // a skin of that same unit are told apart.
                if (data.unit == yourUser.getAvatar().unit
                    && data.skin == yourUser.getAvatar().skin)
                {
                    asAvatarBtn.select();
                }
            }
        }, 5);
        grid.addAll(avatars);
        
        // Every grid cell is sized to 15% of the screen width, using pw.
        grid.getTable().defaults().size(UIHelper.pw(15));
        
        // Title
        Table avatarGroup = new Table();
        avatarGroup.pad(UIHelper.dp(5));
        // The negative top padding lifts the title up toward the top edge of the box.
        avatarGroup.add(new Label(title, headerLabelStyle, RPG.app.getUICommon())).expand().padTop(UIHelper.dp(-20));
        avatarGroup.row();
        avatarGroup.add(grid).expand().fillX();
        
        // Add the background
        Stack avatarBox = new Stack();
        {
            avatarBox.add(getGenericWindowBackground());
            avatarBox.add(avatarGroup);
        }
        
        // Return it
        return avatarBox;
    }
    
    static class AvatarButton extends Table
    {
        private UnitType unit = UnitType.DEFAULT;
        private ItemType skinType = ItemType.DEFAULT;
        
        private UnitView avatarView;

        public AvatarButton(RPGSkin skin)
        {
            setTouchable(Touchable.enabled);
            pad(UIHelper.dp(3));
            
            // Actual avatar
            avatarView = new UnitView(skin);
            // Starts with the DEFAULT unit and skin until setAvatar supplies the real ones.
            avatarView.setUnitType(unit, skinType);            
            add(avatarView);
        }

        public void setAvatar(Avatar type)
        {
            this.unit = type.unit;
            this.skinType = type.skin;
            avatarView.setAvatar(type);
        }
        
        public void select()
        {
            avatarView.setGlowVisible(true);
            // Moves the glow behind the unit image so it shows around the unit instead of covering
            // it.
            avatarView.getUnitGlow().toBack();
            pad(UIHelper.dp(3));
        }
        
        public UnitType getUnit()
        {
            return unit;
        }
        
        public Avatar getAvatar()
        {
            // Builds a new Avatar on each call, so the message sent on click cannot change this
            // button's fields.
            Avatar avatar = new Avatar();
            avatar.unit = this.unit;
            avatar.skin = this.skinType;
            return avatar;
        }
    }
}
