/*
 * Shows a unit inside the icon container as a UnitView, built from a single UnitData that is
 * created once and then changed in place. setType writes the type and rarity into that shared
 * object and passes it back to the view. Level, stars and boss flag keep the defaults set at
 * creation.
 */
package com.prirevik.rpg.ui.widgets;

import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;

public class UnitIcon extends IconDisplay<UnitType> {
    private UnitView  unitView;
    private UnitData  unitData;

    public UnitIcon( RPGSkin skin ) {
        this( skin, UnitType.DEFAULT, Rarity.WHITE );
    }

    /**
     * setType needs unitView and unitData, so initUI must already have run by the time super(skin)
     * returns.
     */
    public UnitIcon( RPGSkin skin, UnitType type, Rarity rarity ) {
        super(skin);
        setType(type, rarity);
    }

    /**
     * Creates the view and its reusable data object and puts the view into the inherited
     * container.
     */
    @Override
    protected void initUI() {
        super.initUI();
        unitView = new UnitView( skin, UnitViewStyle.DEFAULT );
        unitData = getDefaultUnitData();
        container.setActor(unitView);
        add(container);
    }

    /**
     * Changes the one shared UnitData instead of building a new one, then hands it back to the
     * view so it shows the new type and rarity.
     */
    public void setType( UnitType type, Rarity rarity ) {
        super.setType(type);
        unitData.setType(type);
        unitData.setRarity(rarity);
        unitView.setUnitData( unitData, null );
    }

    @Override
    public InfoWidget getInfoWidget() {
        if (showInfoWindow && false) {
            
        }
        return null;
    }

    /**
     * Base values for the shared data: white rarity, level 0, no stars, not a boss.
     */
    private static UnitData getDefaultUnitData() {
        UnitData data = new UnitData();
        data.setRarity( Rarity.WHITE );
        data.setLevel( 0 );
        data.setStars( 0 );
        data.setIsBoss( false );
        return data;
    }
}
