/*
 * Carries one user change as a global event: the user, the UserProperty that changed and the team
 * level before the change. reset() returns all three to null or zero so one instance can be filled
 * again for another change.
 */
package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserProperty;

public class UserChangeEvent extends GlobalEvent {
    private IUser<?> user;
    private int prevTeamLevel;
    private UserProperty property;
    
    public IUser<?> getUser() {
        return this.user;
    }
    
    public UserProperty getProperty() {
        return this.property;
    }
    
    public void setUser(IUser<?> user) {
        this.user = user;
    }
    
    public void setProperty(UserProperty property) {
        this.property = property;
    }
    
    public void setPrevTeamLevel(int prevTeamLevel) {
        this.prevTeamLevel = prevTeamLevel;
    }
    
    public int getPrevTeamLevel() {
        return this.prevTeamLevel;
    }
    
    /**
     * Clears every field so nothing from an earlier change shows up when the object is reused; a
     * zero prevTeamLevel here means unset, not a real level.
     */
    @Override
    public void reset() {
        this.user = null;
        this.property = null;
        this.prevTeamLevel = 0;
    }
}
