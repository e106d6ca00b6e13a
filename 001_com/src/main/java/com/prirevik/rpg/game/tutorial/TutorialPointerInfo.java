package com.prirevik.rpg.game.tutorial;

/**
 * A pointer a tutorial act wants shown: it points at the actor whose name is the given UI
 * component's name (the pointAtIndex-th one when several have that name).
 */
public class TutorialPointerInfo {
    private final TutorialPointerType type;
    private final UIComponentName target;
    private final String text;
    private int pointAtIndex;

    public TutorialPointerInfo(TutorialPointerType type, UIComponentName target, String text) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    public String getActorTutorialName() {
        return target.name();
    }

    public TutorialPointerDir getDirection() {
        return TutorialPointerDir.AUTO;
    }

    public TutorialPointerInfo setPointAtIndex(int pointAtIndex) {
        this.pointAtIndex = pointAtIndex;
        return this;
    }
}
