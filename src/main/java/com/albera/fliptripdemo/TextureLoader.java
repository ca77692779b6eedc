/*
 * Builds a static map from Sprite keys to texture regions cut from PNG files under data/textures.
 * loadStartTextures loads only the splash image and loadTextures the rest; getTexture is a plain
 * lookup, and dispose releases the textures and empties the map. Each file becomes its own
 * Texture, and mirrored variants are extra regions on that same Texture with flip applied.
 * ChaseFoe, ChaseFoeOverlay and Star get no entry, so getTexture returns null for them.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TextureLoader
{
	/**
	 * Holds only the most recently loaded Texture; each region keeps its own Texture, which is how
	 * dispose reaches them all.
	 */
	private static Texture texture;
	private static Map<Sprite, TextureRegion> textureMap = new HashMap<Sprite, TextureRegion>();
	
	public enum Sprite { SplashImage, Player, PlayerUpsideDown, PlayerPiece, PlayerOverlay, PlayerUpsideDownOverlay, Tile, TileThin, Foe, FoeOverlay, FoeUpsideDown,
        FoeUpsideDownOverlay, ChaseFoe, ChaseFoeOverlay, FlyingFoe, FlyingFoeOverlay, JumpPad, JumpPadBG, JumpPadBase, JumpPadBaseUpsideDown, JumpPadOverlay, JumpPadOverlayUpsideDown, Spike, SpikeDown, SpikeLeft, FallPad, FallPadOverlay, MovePad, MovePadOverlay,
        WhitePixel, TitleLogo, TitleLogo2, MenuArrowRight, MenuArrowLeft, Trophy, SoundOn, SoundOff, Star};

	public static void loadStartTextures(){
        // Lets images whose sides are not powers of two load; it must run before the first Texture
        // is created.
        Texture.setEnforcePotImages(false);

		texture = new Texture(Gdx.files.internal("data/textures/splashlogo.png"));
        // Regions are cut from the image's top-left corner, here 52×9 pixels.
        textureMap.put(Sprite.SplashImage, new TextureRegion(texture, 0, 0, 52, 9));
	}
	
	public static void loadTextures()
	{
		texture = new Texture(Gdx.files.internal("data/textures/player.png"));
        // Player and PlayerUpsideDown are two separate regions over the same 16×12 pixels.
        textureMap.put(Sprite.Player, new TextureRegion(texture, 0, 0, 16, 12));
        textureMap.put(Sprite.PlayerUpsideDown, new TextureRegion(texture, 0, 0, 16, 12));
        // flip(false, true) mirrors vertically; because each call of loadTextures makes fresh
        // regions, a flip is never applied twice.
        textureMap.get(Sprite.PlayerUpsideDown).flip(false, true);
        
		texture = new Texture(Gdx.files.internal("data/textures/playeroverlay.png"));
        textureMap.put(Sprite.PlayerOverlay, new TextureRegion(texture, 0, 0, 16, 12));
        textureMap.put(Sprite.PlayerUpsideDownOverlay, new TextureRegion(texture, 0, 0, 16, 12));
        textureMap.get(Sprite.PlayerUpsideDownOverlay).flip(false, true);

        texture = new Texture(Gdx.files.internal("data/textures/characterpiece.png"));
		textureMap.put(Sprite.PlayerPiece, new TextureRegion(texture, 0, 0, 4, 6));
        
        texture = new Texture(Gdx.files.internal("data/textures/tile.png"));
        textureMap.put(Sprite.Tile, new TextureRegion(texture, 0, 0, 16, 16));
        // TileThin is the top 16×8 of the same tile image.
        textureMap.put(Sprite.TileThin, new TextureRegion(texture, 0, 0, 16, 8));

        texture = new Texture(Gdx.files.internal("data/textures/foe.png"));
        textureMap.put(Sprite.Foe, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.put(Sprite.FoeUpsideDown, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.get(Sprite.FoeUpsideDown).flip(false, true);

        texture = new Texture(Gdx.files.internal("data/textures/flyingfoe.png"));
        textureMap.put(Sprite.FlyingFoe, new TextureRegion(texture, 0, 0, 16, 16));

		texture = new Texture(Gdx.files.internal("data/textures/jumppad.png"));
        textureMap.put(Sprite.JumpPad, new TextureRegion(texture, 0, 0, 24, 8));
        
		texture = new Texture(Gdx.files.internal("data/textures/jumppadtrigger.png"));
        textureMap.put(Sprite.JumpPadBase, new TextureRegion(texture, 0, 0, 24, 8));
        textureMap.put(Sprite.JumpPadBaseUpsideDown, new TextureRegion(texture, 0, 0, 24, 8));
        textureMap.get(Sprite.JumpPadBaseUpsideDown).flip(false, true);

        texture = new Texture(Gdx.files.internal("data/textures/jumppadbg.png"));
        textureMap.put(Sprite.JumpPadBG, new TextureRegion(texture, 0, 0, 24, 8));

		texture = new Texture(Gdx.files.internal("data/textures/spikesup.png"));
        textureMap.put(Sprite.Spike, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.put(Sprite.SpikeDown, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.get(Sprite.SpikeDown).flip(false, true);
        texture = new Texture(Gdx.files.internal("data/textures/spikesleft.png"));
        textureMap.put(Sprite.SpikeLeft, new TextureRegion(texture, 0, 0, 16, 16));

		texture = new Texture(Gdx.files.internal("data/textures/fallpad.png"));
        textureMap.put(Sprite.FallPad, new TextureRegion(texture, 0, 0, 64, 8));

		texture = new Texture(Gdx.files.internal("data/textures/movepad.png"));
        textureMap.put(Sprite.MovePad, new TextureRegion(texture, 0, 0, 24, 8));

		texture = new Texture(Gdx.files.internal("data/textures/pixel.png"));
        textureMap.put(Sprite.WhitePixel, new TextureRegion(texture, 0, 0, 1, 1));
        
	    texture = new Texture(Gdx.files.internal("data/textures/titlelogo.png"));
        textureMap.put(Sprite.TitleLogo, new TextureRegion(texture, 0, 0, 42, 9));

	    texture = new Texture(Gdx.files.internal("data/textures/titlelogo2.png"));
        textureMap.put(Sprite.TitleLogo2, new TextureRegion(texture, 0, 0, 42, 9));
        

        texture = new Texture(Gdx.files.internal("data/textures/foeoverlay.png"));
        textureMap.put(Sprite.FoeOverlay, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.put(Sprite.FoeUpsideDownOverlay, new TextureRegion(texture, 0, 0, 16, 8));
        textureMap.get(Sprite.FoeUpsideDownOverlay).flip(false, true);

        texture = new Texture(Gdx.files.internal("data/textures/flyingfoeoverlay.png"));
        textureMap.put(Sprite.FlyingFoeOverlay, new TextureRegion(texture, 0, 0, 16, 16));

		texture = new Texture(Gdx.files.internal("data/textures/jumppadoverlay.png"));
        textureMap.put(Sprite.JumpPadOverlay, new TextureRegion(texture, 0, 0, 24, 8));
        textureMap.put(Sprite.JumpPadOverlayUpsideDown, new TextureRegion(texture, 0, 0, 24, 8));
        textureMap.get(Sprite.JumpPadOverlayUpsideDown).flip(false, true);
        
		texture = new Texture(Gdx.files.internal("data/textures/fallpadoverlay.png"));
        textureMap.put(Sprite.FallPadOverlay, new TextureRegion(texture, 0, 0, 64, 8));
        texture = new Texture(Gdx.files.internal("data/textures/movepadoverlay.png"));
        textureMap.put(Sprite.MovePadOverlay, new TextureRegion(texture, 0, 0, 24, 8));

        texture = new Texture(Gdx.files.internal("data/textures/menuarrow.png"));
        textureMap.put(Sprite.MenuArrowRight, new TextureRegion(texture, 0, 0, 20, 24));
        textureMap.put(Sprite.MenuArrowLeft, new TextureRegion(texture, 0, 0, 20, 24));
        // flip(true, false) mirrors horizontally, turning the right arrow into the left one.
        textureMap.get(Sprite.MenuArrowLeft).flip(true, false);

        texture = new Texture(Gdx.files.internal("data/textures/trophy.png"));
        textureMap.put(Sprite.Trophy, new TextureRegion(texture, 0, 0, 24, 24));

        texture = new Texture(Gdx.files.internal("data/textures/soundon.png"));
        textureMap.put(Sprite.SoundOn, new TextureRegion(texture, 0, 0, 24, 24));

        texture = new Texture(Gdx.files.internal("data/textures/soundoff.png"));
        textureMap.put(Sprite.SoundOff, new TextureRegion(texture, 0, 0, 24, 24));
	}

	/**
	 * Returns null for any Sprite with no entry, including all keys before loading and after
	 * dispose.
	 */
	public static TextureRegion getTexture( Sprite s ){
		return textureMap.get(s);
	}

    /**
     * Regions that share a Texture, such as a sprite and its upside-down copy, lead to that
     * Texture's dispose being called once per region.
     */
    public static void dispose(){
        for (Iterator<Map.Entry<Sprite, TextureRegion>> it = textureMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Sprite, TextureRegion> entry = it.next();
            if(entry.getValue() != null)entry.getValue().getTexture().dispose();
            // The map is empty once the loop ends, so textures must be loaded again before use.
            it.remove(); // avoids a ConcurrentModificationException
        }
    }

}
