package com.prirevik.rpg.util;

import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.event.EntityPlaySoundEvent;
import com.prirevik.rpg.game.event.EntityStopSoundsEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.MimeHushSoundsEvent;
import com.prirevik.rpg.game.event.MimeResetSoundsEvent;
import com.prirevik.rpg.game.event.PauseEntitySoundsEvent;
import com.prirevik.rpg.game.event.ResumeEntitySoundsEvent;
import com.prirevik.rpg.game.event.StopAllSoundsEvent;
import com.prirevik.rpg.game.objects.IEntity;
import com.prirevik.rpg.game.objects.ISceneListener;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.tween.MusicAccessor;
import com.prirevik.rpg.tween.PlayingSoundAccessor;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.screens.LoadingScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.war.WarScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Allows the caller to play sounds from known assets. Also allows setting a default effect volume.
 */
public class SoundManager implements ISceneListener {
    // Volume transition times
    private static final float SOUND_FADE_OUT_DURATION = 0.1f;

    // The game that we're playing sounds for
    private RPGMain game;

    /**
     * Read by getSystemVolume on every shouldPlaySound/shouldPlayMusic call, so it must be set
     * before any sound is played, or those calls fail with a null reference.
     */
    private DeviceInfo deviceInfo;

    // If sound is disabled, we won't play any sounds
    private boolean soundEnabled = true;
    /**
     * Tracks only the user's choice; shouldPlayMusic also requires a nonzero system volume.
     */
    private boolean musicEnabled = true;

    // The music tracks
    private final AtomicReference<Music> ambientMusic = new AtomicReference<>();
    /**
     * Kept next to ambientMusic so a repeat request for the same playing track can return early
     * instead of restarting it.
     */
    private final AtomicReference<String> ambientMusicName = new AtomicReference<>();
    private final AtomicReference<Music> attackMusic = new AtomicReference<>();
    private final AtomicReference<String> attackMusicName = new AtomicReference<>();

    // Used to try to remember sounds that entities are playing, so we can stop them
    private final Map<IEntity, Array<PlayingSound>> entitySounds = new HashMap<>();
    /**
     * PlayingSound records are recycled; clearEntity frees them back here, so a freed record must
     * not stay in any entity's list.
     */
    private final Pool<PlayingSound> playingSoundPool = new ReflectionPool<>(PlayingSound.class);
    private TweenManager tweenManager;
    
    private RPGAssetManager assetManager;
    private float effectsVolume;
    private float musicVolume;

    /**
     * Multiplier applied to effects while a mime hush is active; 1 means no reduction, and
     * mimeResumeSounds only acts when it is below 1.
     */
    private float mimeVolume;
    
    /**
     * Registers the event listeners through init(), so building a second manager registers a
     * second set and every event is handled twice.
     */
    public SoundManager(RPGMain game) {
        tweenManager = new TweenManager();
        effectsVolume = 1.0f;
        musicVolume = 1.0f;
        mimeVolume = 1.0f;
        assetManager = game.getAssetManager();
        this.game = game;
        // Requires game's asset manager to be available, since it is read before init runs.
        init();
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void init() {
        // Listen for sound play events
        EventHelper.addEventListener(EntityPlaySoundEvent.class, new EventListener<EntityPlaySoundEvent>() {
            @Override
            public void onEvent(EntityPlaySoundEvent event) {
                playEntitySound(event.getSource(), event.getSoundName(), event.getVolume());
            }
        });

        // Listen for sound stop events
        EventHelper.addEventListener(EntityStopSoundsEvent.class, new EventListener<EntityStopSoundsEvent>() {
            @Override
            public void onEvent(EntityStopSoundsEvent event) {
                stopEntitySounds(event.getSource(), event.isFadeOut());
            }
        });

        // Listen for pause sound events
        EventHelper.addEventListener(PauseEntitySoundsEvent.class, new EventListener<PauseEntitySoundsEvent>() {
            @Override
            public void onEvent(PauseEntitySoundsEvent event) {
                pauseEntitySounds();
            }
        });

        // Listen for resume sound events
        EventHelper.addEventListener(ResumeEntitySoundsEvent.class, new EventListener<ResumeEntitySoundsEvent>() {
            @Override
            public void onEvent(ResumeEntitySoundsEvent event) {
                resumeEntitySounds();
            }
        });

        // Listen for stop all sounds events
        EventHelper.addEventListener(StopAllSoundsEvent.class, new EventListener<StopAllSoundsEvent>() {
            @Override
            public void onEvent(StopAllSoundsEvent event) {
                stopAllSounds();
            }
        });

        // Listen for mime hush
        EventHelper.addEventListener(MimeHushSoundsEvent.class, new EventListener<MimeHushSoundsEvent>() {
            @Override
            public void onEvent(MimeHushSoundsEvent event) {
                mimeHushSounds(event.getEffectReduction(), event.getMusicReduction());
            }
        });

        // Listen for mime reset
        EventHelper.addEventListener(MimeResetSoundsEvent.class, new EventListener<MimeResetSoundsEvent>() {
            @Override
            public void onEvent(MimeResetSoundsEvent event) {
                mimeResumeSounds();
            }
        });
    }

    /**
     * Must be called every frame with the frame time, or fade and hush tweens never advance.
     */
    public void updateTweenManager(float delta) {
        tweenManager.update(delta);
    }

    /** Returns the default music volume for the game */
    public float getMusicVolume() {
        return musicVolume;
    }

    /** Change the default music volume to use for sounds */
    public void setMusicVolume(float newVolume) {
        musicVolume = newVolume;
        // A volume of 0 turns music off and stops the tracks; any positive value turns it back on
        // and restarts the screen's music.
        setMusicEnabled(musicVolume > 0);

        // Only tracks that are currently playing pick up the new volume; a paused track keeps its
        // old one.
        Music ambient = ambientMusic.get();
        if (ambient != null && ambient.isPlaying()) {
            ambient.setVolume(musicVolume);
        }

        Music attack = attackMusic.get();
        if (attack != null && attack.isPlaying()) {
            attack.setVolume(musicVolume);
        }
    }

    /**
     * Returns the default effects volume for the game
     */
    public float getEffectsVolume() {
        return effectsVolume;
    }

    /**
     * Change the default effects volume to use for sounds
     */
    public void setEffectsVolume(float newVolume) {
        this.effectsVolume = newVolume;

        ButtonClickSound.clickSoundVolume = effectsVolume;
        // Setting effects to 0 disables sound and stops every playing sound; raising it above 0
        // reloads the button click sound.
        setSoundEnabled(newVolume > 0);
        
        if ( RPG.app.getScreenManager().getScreen() instanceof MainMenuScreen ) 
            ((MainMenuScreen)RPG.app.getScreenManager().getScreen()).updateEffectsVolume();
    }
    
    /**
     * Plays the sound with the default effects volume.
     */
    public void playSound(String soundName) {
        playSound(soundName, 1.0f);
    }
    
    /**
     * Plays a sound with the given sound name and optional volume scale.
     */
    public void playSound(String soundName, float volumeScale) {
        if (shouldPlaySound()) {
            Sound sound = assetManager.lookupSound(soundName, null);
            if (sound != null) {
                // Final volume is the product of all factors, e.g. 0.8 effects * 0.5 scale * 0.75
                // per-sound = 0.3.
                float soundVolume = getEffectsVolume() * volumeScale * SoundUtil.getVolume(soundName, false);
                
                // Only this one non-entity sound is reduced by a mime hush.
                if ( soundName.equals(Sounds.combat_hero_skill.getAsset()) )
                    soundVolume *= mimeVolume;
                
                float probability = SoundUtil.getProbability(soundName, false);
                // The sound plays when the random draw is at or below its probability, so a
                // probability of 1 always plays and 0 plays only on a draw of exactly 0.
                if (!(probability < RandomHolder.getInstance().nextFloat())) {
                    if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                        sound.play(soundVolume, 1.0f, 0.0f);
                    } else {
                        sound.play(soundVolume);
                    }
    
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.AUDIO_EVENTS)) {
                        System.out.println("Playing sound: " + soundName);
                    }
                }
            }
        }
    }
    
    /**
     * Plays a sound with the given sound name on the given entity and the default volume.
     */
    public void playEntitySound(IEntity source, String soundName) {
        playEntitySound(source, soundName, 1.0f);
    }
    
    /**
     * Plays a sound with the given sound name and optional volume scale on the given entity.
     */
    public void playEntitySound(IEntity source, String soundName, float volumeScale) {
        if (shouldPlaySound()) {
            Sound sound = assetManager.lookupSound(soundName, null);
            if (sound != null) {
                // Entity sounds read their volume and probability with the entity flag set, so
                // they can differ from the same sound played through playSound.
                float soundVolume = getEffectsVolume() * volumeScale * SoundUtil.getVolume(soundName, true);
                
                // This sound doesn't get reduced
                if ( !soundName.equals(Sounds.hero_silent_spirit_skill4_end.getAsset()) && !soundName.equals(Sounds.hero_silent_spirit_skill4.getAsset())) 
                    soundVolume *= mimeVolume;
                
                float probability = SoundUtil.getProbability(soundName, true);
                // A skipped sound is never recorded, so a later stop has nothing to act on for it.
                if (!(probability < RandomHolder.getInstance().nextFloat())) {
                    long soundID;
                    if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                        soundID = sound.play(soundVolume, 1.0f, 0.0f);
                    } else {
                        soundID = sound.play(soundVolume);
                    }
    
                    // Lists grow with each play and are only trimmed by clearEntity or clear, so
                    // entries for finished sounds stay until the entity is cleared.
                    Array<PlayingSound> entitySoundList = entitySounds.get(source);
                    if (entitySoundList == null) {
                        entitySoundList = new Array<PlayingSound>();
                        entitySounds.put(source, entitySoundList);
                    }
                    PlayingSound playingSound = playingSoundPool.obtain();
                    playingSound.sound = sound;
                    playingSound.soundID = soundID;
                    playingSound.volume = soundVolume;
                    entitySoundList.add(playingSound);
                    
                    if (CombatDebugOptions.DEBUG_OPTIONS.get(CombatDebugOptions.DebugType.AUDIO_EVENTS)) {
                        System.out.println("Playing sound: " + soundName);
                    }
                }
            }
        }
    }

    /**
     * Stops the sounds on the given entity with a fadeout time.
     */
    public void stopEntitySounds(IEntity source) {
        this.stopEntitySounds(source, true);
    }

    /**
     * Stops the sounds on the given entity with a fadeout time if requested
     */
    public void stopEntitySounds(IEntity source, boolean fadeOut) {
        // Projectile sounds are never stopped here, with or without a fade, and stay in the map.
        if ( !(source instanceof Projectile) ) {		
	        if (fadeOut) {
	            Array<PlayingSound> entitySoundList = entitySounds.get(source);
	            if (entitySoundList != null) {
	                for (PlayingSound playingSound : entitySoundList) {
	                    // The fading flag stops a second tween being queued on the same sound;
	                    // hush and resume check it too, so a fading sound keeps its current
	                    // target.
	                    if (!playingSound.fading) {
	                        playingSound.fading = true;
	                        // Tweens the sound's volume to 0 over 0.1 s. The record stays in the
	                        // entity's list and is not stopped or freed here.
	                        Tween tween = Tween
	                                .to(playingSound, PlayingSoundAccessor.VOLUME, SOUND_FADE_OUT_DURATION).target(0)
	                                .ease(Expo.IN);
	                        tweenManager.add(tween);
	                    }
	                }
	            }
	        } else {
	            clearEntity(source, true);
	        }
        }
    }

    /**
     * effects and music are fractions of the current volumes, e.g. effects 0.5 with effects volume
     * 0.8 fades unit sounds to 0.4 over 0.4 s.
     */
    public void mimeHushSounds(float effects,
            float music) {
        for (Map.Entry<IEntity, Array<PlayingSound>> entity : entitySounds.entrySet()) {
            // Silent Spirit dont get their volume reduced
            if ( entity.getKey() instanceof Unit && ((Unit)entity.getKey()).getData().getType() != UnitType.SILENT_SPIRIT ) {
                for (PlayingSound playingSound : entity.getValue()) {
                    if (!playingSound.fading) {
                        tweenManager.killTarget(playingSound);
                        
                        Tween tween = Tween
                                .to(playingSound, PlayingSoundAccessor.VOLUME, 0.4f).target(getEffectsVolume() * effects)
                                .ease(aurelienribon.tweenengine.equations.Quad.OUT);
                        tweenManager.add(tween);
                    }
                }
            }
        }
        
        Music attack = attackMusic.get();
        if (attack != null && attack.isPlaying()) {
            Tween tween = Tween
                    .to(attack, MusicAccessor.VOLUME, 0.4f)
                    .target(getMusicVolume() * music)
                    .cast(Music.class)
                    .ease(aurelienribon.tweenengine.equations.Quad.OUT);
            tweenManager.add(tween);
        }
        
        // Sounds started later during the hush are scaled by this factor in playEntitySound and
        // playSound.
        mimeVolume = effects;
    }

    public void mimeResumeSounds() {
        // Does nothing unless a hush lowered mimeVolume, so a repeated reset is a no-op.
        if ( mimeVolume < 1 ) {
            mimeVolume =1;
            
            // All entities are restored, including those the hush skipped, but only sounds whose
            // fading flag is not yet set.
            for (Array<PlayingSound> entity : entitySounds.values()) {
                for (PlayingSound playingSound : entity) {
                    if (!playingSound.fading) {
                        tweenManager.killTarget(playingSound);
                        
                        Tween tween = Tween
                                .to(playingSound, PlayingSoundAccessor.VOLUME, 0.4f).target(getEffectsVolume())
                                .ease(aurelienribon.tweenengine.equations.Quad.IN);
                        tweenManager.add(tween);
                    }
                }
            }
            
            // Only attack music is restored; ambient music is never hushed.
            Music attack = attackMusic.get();
            if (attack != null && attack.isPlaying()) {
                Tween tween = Tween
                        .to(attack, MusicAccessor.VOLUME, 0.4f)
                        .target(getMusicVolume())
                        .cast(Music.class)
                        .ease(aurelienribon.tweenengine.equations.Quad.IN);
                tweenManager.add(tween);
            }
        }
    }

    /**
     * Stops every loaded sound (stock libGDX Audio has no stopAllSounds of its own).
     */
    private void stopAllSounds() {
        for (Sound sound : assetManager.getAll(Sound.class, new Array<Sound>())) {
            sound.stop();
        }
    }

    /**
     * Enables or disables sounds in general. This will also stop any sounds that are currently playing.
     */
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        if (!soundEnabled) {
            ButtonClickSound.clickSound = null;
            stopAllSounds();
        } else {
            ButtonClickSound.clickSound = assetManager.get(Sounds.ui_button_tap.getAsset(), Sound.class);
            ButtonClickSound.clickSoundVolume = getEffectsVolume();
            
            BaseScreen currentScreen = game.getScreenManager().getScreen();
            if (currentScreen != null) {
                currentScreen.loadNotLoadedSounds();
            }
        }
    }

    /**
     * Enables or disables music in general. This will also stop any music that is currently playing.
     */
    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (musicEnabled) {
            BaseScreen currentScreen = game.getScreenManager().getScreen();
            if (currentScreen instanceof CoreAttackScreen) {
                ((CoreAttackScreen) currentScreen).playBattleMusic();
            } else if (currentScreen instanceof WarScreen) {
                startAmbientMusic(Sounds.war_menu_music.getAsset());
                // Blocks until the war track finishes loading, so the asynchronous start can
                // complete right away.
                assetManager.finishLoadingAsset(Sounds.war_menu_music.getAsset());
            } else if (currentScreen != null && !(currentScreen instanceof LoadingScreen)) {
                startAmbientMusic(Sounds.main_screen_music.getAsset());
            }
        } else {
            stopAmbientMusic();
            stopAttackMusic();
        }
    }

    /**
     * Returns whether or not we should play sounds (based on the 'enabled' setting this class and system volume set)
     */
    public boolean shouldPlaySound() {
        // Sound is on only when the user setting allows it and the system volume is nonzero.
        return soundEnabled && getSystemVolume() != 0;
    }
    
    /**
     * Get whether sound is enabled (need system volume to be on as well).
     */
    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Returns whether or not we should play music (based on the 'enabled' setting this class and system volume set)
     */
    public boolean shouldPlayMusic() {
        return musicEnabled && getSystemVolume() != 0;
    }
    
    /**
     * Get whether music is enabled (need system volume to be on as well).
     */
    public boolean isMusicEnabled() {
        return musicEnabled;
    }
    
    /**
     * Returns the system volume. If unknown, returns 1.
     */
    public int getSystemVolume() {
        // Until the device info is initialized the volume is treated as 1, so sounds play by
        // default.
        if (deviceInfo.isInitialized()) {
            return deviceInfo.getSystemVolume();
        }
        return 1;
    }

    /**
     * Starts ambient music with a given asset name
     */
    public void startAmbientMusic(final String sndAssName) {
        // Starting ambient music always stops attack music; a null name does nothing.
        if (shouldPlayMusic() && sndAssName != null) {
            stopAttackMusic();

            // If there is already an ambient music asset, stop the previous one.
            Music curStream = ambientMusic.get();
            if (curStream != null) {
                // The same track that is already playing is left alone; a different or stopped
                // track is replaced.
                if ((!curStream.isPlaying()) || (!sndAssName.equals(ambientMusicName.get()))) {
                    stopAmbientMusic();
                } else {
                    return;
                }
            }

            // Async load the asset
            ambientMusicName.set(sndAssName);
            // lookupMusic can return null while the asset loads; the callback then sets and starts
            // the track once it is ready, unless it was stopped or replaced in the meantime.
            ambientMusic.set(assetManager.lookupMusic(sndAssName, new AssetLoaderParameters.LoadedCallback() {
                @Override
                public void finishedLoading(AssetManager assetManager, String fileName,
                        Class type) {
                    if (!sndAssName.equals(ambientMusicName.get())) {
                        return;
                    }
                    ambientMusic.set(SoundManager.this.assetManager.lookupMusic(sndAssName, null));
                    Music mus = ambientMusic.get();
                    if (mus != null) {
                        mus.setLooping(true);
                        mus.play();
                        mus.setVolume(getMusicVolume() * SoundUtil.getVolume(sndAssName, true));
                    }
                }
            }));

            // Do a non-blocking play if possible.
            curStream = ambientMusic.get();
            // Plays immediately only when the asset was already loaded; otherwise the callback
            // starts it.
            if (curStream != null && !curStream.isPlaying()) {
                curStream.setLooping(true);
                curStream.play();
                curStream.setVolume(getMusicVolume() * SoundUtil.getVolume(sndAssName, true));
            }
        }
    }

    /**
     * Stops any ambient music that's currently playing.
     */
    public void stopAmbientMusic() {
        // The name is cleared first, so a callback for an older request no longer sets a track
        // later.
        ambientMusicName.set(null);
        Music mus = ambientMusic.getAndSet(null);
        if (mus != null) {
            mus.stop();
        }
    }

    /**
     * Starts music to use for combat. Will shut off any ambient music.
     */
    public void startAttackMusic(final String sndAssName) {
        // The name is not null-checked here, unlike startAmbientMusic.
        if (shouldPlayMusic()) {
            stopAmbientMusic();

            // Async load the asset
            attackMusicName.set(sndAssName);
            attackMusic.set(assetManager.lookupMusic(sndAssName, new AssetLoaderParameters.LoadedCallback() {
                @Override
                public void finishedLoading(AssetManager assetManager, String fileName,
                        Class type) {
                    if (!sndAssName.equals(attackMusicName.get())) {
                        return;
                    }
                    attackMusic.set(SoundManager.this.assetManager.lookupMusic(sndAssName, null));
                    Music mus = attackMusic.get();
                    if (mus != null) {
                        mus.setLooping(true);
                        mus.play();
                        mus.setVolume(getMusicVolume() * SoundUtil.getVolume(sndAssName, true));
                    }
                }
            }));

            // Do a non-blocking play if possible.
            Music mus = attackMusic.get();
            if (mus != null && !mus.isPlaying()) {
                mus.setLooping(true);
                mus.play();
                mus.setVolume(getMusicVolume() * SoundUtil.getVolume(sndAssName, true));
            }
        }
    }

    public void stopAttackMusic() {
        attackMusicName.set(null);
        Music mus = attackMusic.getAndSet(null);
        if (mus != null) {
            mus.stop();
        }
    }

    /**
     * Clears tweens first so no running fade touches records after they are returned to the pool.
     */
    public void clear() {
        tweenManager.killAll();

        for (Iterator<IEntity> iter = entitySounds.keySet().iterator(); iter.hasNext();) {
            IEntity entity = iter.next();
            clearEntity(entity, false);
            // Removed through the iterator because clearEntity is called without removing from the
            // map, which avoids changing the map while walking it.
            iter.remove();
        }
    }

    private void clearEntity(IEntity entity, boolean removeFromMap) {
        Array<PlayingSound> entitySoundList;
        if (removeFromMap) {
            entitySoundList = entitySounds.remove(entity);
        } else {
            entitySoundList = entitySounds.get(entity);
        }
        if (entitySoundList != null) {

            for (PlayingSound playingSound : entitySoundList) {
                if (playingSound.sound != null) {
                    playingSound.sound.stop(playingSound.soundID);
                }
                // Kills any tween still targeting this record before it is pooled and reused.
                tweenManager.killTarget(playingSound);
                playingSoundPool.free(playingSound);
            }
        }
    }

    private void pauseEntitySounds() {
        for (Array<PlayingSound> entitySoundList : entitySounds.values()) {
            for (PlayingSound playingSound : entitySoundList) {
                if (playingSound.sound != null) {
                    playingSound.sound.pause(playingSound.soundID);
                }
            }
        }
    }

    private void resumeEntitySounds() {
        for (Array<PlayingSound> entitySoundList : entitySounds.values()) {
            for (PlayingSound playingSound : entitySoundList) {
                if (playingSound.sound != null) {
                    playingSound.sound.resume(playingSound.soundID);
                }
            }
        }
    }

    @Override
    public void entityAdded(IEntity entity) {

    }

    @Override
    public void entityRemoved(IEntity entity) {
        // Units keep their sounds playing when removed
        if (!(entity instanceof Unit)) {
            stopEntitySounds(entity, true);
        }
    }

    @Override
    public void entityMoved(IEntity entity) {

    }

    @Override
    public void entityDestroyed(IEntity entity) {

    }

    @Override
    public void unitCostumeRefresh(IEntity entity) {

    }

    @Override
    public void unitRemoveRendering(IEntity entity) {

    }

}
