/*
 * Unit data that also records a titan unit type and folds that type into equality and hashing on
 * top of the parent's rules.
 */
package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.UnitType;

public class TitanBuffUnitData extends UnitData {
    private UnitType titanType;

    public UnitType getTitanType() {
        return this.titanType;
    }

    public void setTitanType(UnitType titanType) {
        this.titanType = titanType;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the titan type with the factor 31; a null type adds 0.
        result = 31 * result + (this.titanType == null ? 0 : this.titanType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        TitanBuffUnitData other = (TitanBuffUnitData)obj;
        // Enum constants compare by identity, so two null titan types are equal, and this point is
        // reached only after the parent check and an exact class match.
        return this.titanType == other.titanType;
    }
}
