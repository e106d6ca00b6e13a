package com.prirevik.rpg.game.tutorial;

/**
 * A pointer a tutorial act wants shown: it points at the actor whose name is the given UI
 * component's name (followed by pointAtIndex when one is set, as numbered actors are named).
 */
public class TutorialPointerInfo {
    private final TutorialPointerType type;
    private final UIComponentName target;
    private final String text;
    private int pointAtIndex = -1;

    public TutorialPointerInfo(TutorialPointerType type, UIComponentName target, String text) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    public String getActorTutorialName() {
        return pointAtIndex < 0 ? target.name() : target.name() + pointAtIndex;
    }

    public TutorialPointerDir getDirection() {
        return TutorialPointerDir.AUTO;
    }

    public TutorialPointerInfo setPointAtIndex(int pointAtIndex) {
        this.pointAtIndex = pointAtIndex;
        return this;
    }
}
