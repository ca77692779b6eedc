/*
 * Level-select screen: shows one level at a time between two arrows, with its high score and lock
 * state, and lets the player step through levels or start one by keys or touch. Each frame clears
 * to the background color, draws bands, arrows and text, advances a two-second timer that flips
 * the shared Insight.inverted flag, then reads touch and keys. The chosen index lives in
 * currentLevel, bounded by Chunks.levelCount and compared with Insight.unlockedLevels. Starting a
 * level copies the index to Insight.currentLevel, loads its chunks, switches to the stage screen
 * and starts that level's music. show resets the key latch and applies the level palette whenever
 * the screen is set.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class LevelScreen implements Screen {
	Insight game;
	OrthographicCamera cam;
	Vector2 screenCenter;
	float portHeight, portWidth;
	float viewHeight, viewWidth;
	/**
	 * lowColor paints the bands, arrows and level label, highColor the small text; render swaps
	 * their sources whenever Insight.inverted changes.
	 */
	Color lowColor, highColor;
	
	/**
	 * Index of the shown level, kept within 0..Chunks.levelCount()-1 by the arrow handlers; it
	 * also indexes Insight.highScores and is not reset by show, so the screen reopens on the last
	 * level viewed.
	 */
	int currentLevel;
	
	Rectangle leftArrowRect, rightArrowRect;
	
	/**
	 * Key latch: it goes false after a key action and becomes true again only on a frame where
	 * none of the handled keys is held, so holding a key acts once.
	 */
	boolean canExit;
	boolean exit;
	
	/**
	 * Seconds since the last automatic inversion; levelColor sets it back to 0.
	 */
	float counter;
	
	TextureRegion region;

	public LevelScreen(Insight game){
		this.game = game;
		
		screenCenter = new Vector2(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		portHeight = Gdx.graphics.getHeight();
		portWidth = Gdx.graphics.getWidth();
		// World height is fixed at 480 and width follows the display aspect ratio, e.g. a
		// 1920x1080 display gives 480*1920/1080 = 853.3.
		viewHeight = 480;
		viewWidth = (viewHeight * portWidth)/portHeight;
		
		cam = new OrthographicCamera();
		cam.setToOrtho(false, viewWidth, viewHeight);
		cam.position.set(screenCenter.x,screenCenter.y,0);
		cam.update();
		
		lowColor = Insight.color2;
		highColor = Insight.color;
		
		// Arrows are 80x96 boxes centered vertically, 48 units in from each side: the right one
		// starts 128 = 80 + 48 left of the right edge.
		leftArrowRect = new Rectangle(cam.position.x - (viewWidth/2)+48,screenCenter.y-48,80,96);
		rightArrowRect = new Rectangle(cam.position.x + (viewWidth/2)-128,screenCenter.y-48,80,96);
		
		region = TextureLoader.getTexture(TextureLoader.Sprite.WhitePixel);
		
	}
	
	
	
	@Override
	public void render(float delta){
		
		if(Insight.inverted){
			lowColor = Insight.color;
			highColor = Insight.color2;
		}
		else{
			lowColor = Insight.color2;
			highColor = Insight.color;
		}
		
		// The clear color chosen here always equals highColor, so the background and the lowColor
		// bands use opposite palette colors.
		if(!Insight.inverted){
			Gdx.gl.glClearColor(Insight.color.r, Insight.color.g, Insight.color.b, Insight.color.a);
		}
		else{
			Gdx.gl.glClearColor(Insight.color2.r, Insight.color2.g, Insight.color2.b, Insight.color2.a);
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if(Insight.rainbow){
			Insight.cycleRainbow(delta);
		}
		
		drawStuff();
		
		
		
		// Frames of half a second or longer skip the timer and touch input. Example: counter 1.9
		// plus delta 0.2 reaches 2.1, flips once and keeps 0.1.
		if(delta < 0.5f){
			counter += delta;
			while(counter >= 2){
				counter -= 2;
				invertStuff();
			}
			inputCheck();
		}
		
		// Only one key is handled per frame, in the order RIGHT, LEFT, SPACE; the last two
		// branches cover no key held, which re-arms canExit, and BACK or DEL held, which requests
		// exit.
		if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)){
			if(currentLevel < Chunks.levelCount() - 1 && canExit){
				canExit = false;
				currentLevel += 1;
				SoundManager.playSound(SoundManager.SoundName.InvertSound1);
				levelColor();
			}
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.LEFT)){
			if(currentLevel > 0 && canExit){
				canExit = false;
				currentLevel -= 1;
				SoundManager.playSound(SoundManager.SoundName.InvertSound2);
				levelColor();
			}
		}
		else if(Gdx.input.isKeyPressed(Input.Keys.SPACE)){
			
			// Levels at or above Insight.unlockedLevels cannot be started from the keyboard.
			if(canExit && Insight.unlockedLevels > currentLevel){
				SoundManager.playSound(SoundManager.SoundName.MenuSelect);
				
				Insight.currentLevel = currentLevel;
				ChunkLoader.loadChunks(currentLevel);
				game.setScreen(Insight.stageScreen);
				SoundManager.playMusic(currentLevel);
				canExit = false;
			}
		}
		else if(!Gdx.input.isKeyPressed(Input.Keys.BACK)
				&& !Gdx.input.isKeyPressed(Input.Keys.DEL)){
			canExit = true;
		}
		else{
			if(canExit){
				exit = true;
			}
		}
		
		// exit is cleared only by show.
		if(exit){
			game.setScreen(Insight.menuScreen);
			SoundManager.playSound(SoundManager.SoundName.MenuBack);
		}
		
	}
	
	private void drawStuff(){
		
		Insight.batch.setProjectionMatrix(cam.combined);
		Insight.batch.begin();

		// Two bands, each a quarter of the view height, cover the bottom and top; the bottom band
		// is also the tap-to-start zone in inputCheck.
		Renderer.drawShape(region, cam.position.x-(viewWidth/2), cam.position.y-(viewHeight/2),viewWidth,viewHeight/4,lowColor);
    	Renderer.drawShape(region, cam.position.x-(viewWidth/2), (cam.position.y+(viewHeight/2))-(viewHeight/4),viewWidth,viewHeight/4,lowColor);

    	// The right arrow is hidden on the last level; the left arrow always shows because tapping
    	// it on level 0 returns to the menu.
    	if(currentLevel < Chunks.levelCount() - 1){
    		Renderer.drawShape(TextureLoader.getTexture(TextureLoader.Sprite.MenuArrowRight), rightArrowRect.x, rightArrowRect.y,rightArrowRect.width,rightArrowRect.height, lowColor);
    	}
    	Renderer.drawShape(TextureLoader.getTexture(TextureLoader.Sprite.MenuArrowLeft), leftArrowRect.x, leftArrowRect.y,leftArrowRect.width,leftArrowRect.height, lowColor);
		
    	if(Insight.unlockedLevels > currentLevel){
	    	Renderer.drawText(highColor, Insight.font, 0.5f, "TAP TO BEGIN", cam.position.x-(viewWidth/2),cam.position.y-(viewHeight/2.9f),viewWidth,true);
    	}
    	if(Insight.unlockedLevels <= currentLevel){
	    	Renderer.drawText(highColor, Insight.font, 0.5f, "GET FULL VERSION TO UNLOCK", cam.position.x-(viewWidth/2),cam.position.y-(viewHeight/2.9f),viewWidth,true);
    	}
    	
    	// currentLevel indexes the high score array directly, so it must stay inside that array's
    	// length.
    	Renderer.drawText(highColor, Insight.font, 0.5f, "HIGH SCORE\n" + Insight.highScores[currentLevel], cam.position.x-(viewWidth/2),cam.position.y+(viewHeight/2.2f),viewWidth,true);
    	
    	
	    if(Insight.unlockedLevels > currentLevel){
	    	Renderer.drawText(lowColor, Insight.bigFont, 0.5f, "LEVEL " + (currentLevel + 1), cam.position.x-(viewWidth/2),cam.position.y+(Insight.font.getCapHeight()),viewWidth,true);
	    }
	    else{
	    	Renderer.drawText(lowColor, Insight.bigFont, 0.5f, "LOCKED", cam.position.x-(viewWidth/2),cam.position.y+(Insight.font.getCapHeight()),viewWidth,true);
	    }
		Insight.batch.end();
	}
	
	private void invertStuff(){
		Insight.inverted = !Insight.inverted;
		onInvertChange();
	}
	
	private void onInvertChange(){}
	
	
	private void inputCheck(){
		// unproject turns y-down screen coordinates into world coordinates with y up, matching the
		// rectangles.
		if(Gdx.input.justTouched()){
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(),0);
			cam.unproject(touchPos);
			
			// Arrow boxes are tested before the bands.
			if(leftArrowRect.contains(touchPos.x, touchPos.y)){
				if(currentLevel > 0){
					SoundManager.playSound(SoundManager.SoundName.InvertSound1);
					currentLevel -= 1;
					levelColor();
					rainbowTapCounter = 0;
				}
				else{
					game.setScreen(Insight.menuScreen);
					SoundManager.playSound(SoundManager.SoundName.MenuBack);
				}
			}
			else if(rightArrowRect.contains(touchPos.x, touchPos.y)){
				if(currentLevel < Chunks.levelCount() - 1){
					SoundManager.playSound(SoundManager.SoundName.InvertSound2);
					currentLevel += 1;
					levelColor();
					rainbowTapCounter = 0;
				}
			}
			else if(touchPos.y < cam.position.y-(viewHeight/4)){
				if(Insight.unlockedLevels > currentLevel){
					SoundManager.playSound(SoundManager.SoundName.MenuSelect);
					Insight.currentLevel = currentLevel;
					ChunkLoader.loadChunks(currentLevel);
					game.setScreen(Insight.stageScreen);
					
					SoundManager.playMusic(currentLevel);
				}
				else{
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.fullversion");
				}
				
			}
			else if(touchPos.y > cam.position.y+(viewHeight/4)){
				if(touchPos.x < cam.position.x - viewWidth/3){
					game.setScreen(Insight.menuScreen);
				}
				rainbowTapCounter = 0;
			}
		}
	}
	

	
	/**
	 * Does nothing in rainbow mode. Otherwise sets the palette and overlay for levels 0 to 4, with
	 * other indices keeping the current colors, then flips inversion once and restarts the timer
	 * so the next automatic flip comes a full two seconds later.
	 */
	private void levelColor(){
		if(!Insight.rainbow){
			switch(currentLevel)
			{
			case 0:
				Insight.color = new Color(1,1,1,1);
				Insight.color2 = new Color(.8f,0,0,1);
				Insight.overlayColor = new Color(0,0,0,1);
				break;
			case 1:
				Insight.color = new Color(.1f,.1f,1,1);
				Insight.color2 = new Color(0,0,0,1);
				Insight.overlayColor = new Color(1,1,1,1);
				break;
			case 2:
				Insight.color = new Color(.7f,.4f,.2f,1);
				Insight.color2 = new Color(.2f,.2f,.2f,1);
				Insight.overlayColor = new Color(1,1,0,1);
				break;
			case 3:
				Insight.color = new Color(.9f,0,.9f,1);
				Insight.color2 = new Color(.1f,0,.2f,1);
				Insight.overlayColor = new Color(1,1,0,1);
				break;
			case 4:
				Insight.color = new Color(.7f,.7f,.7f,1);
				Insight.color2 = new Color(0,0,0,1);
				Insight.overlayColor = new Color(1,0,0,1);
				break;				
			}
			invertStuff();
			counter = 0;
		}

		
	}
	

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// The latch and exit flag are cleared first so a key still held from the previous screen
		// waits for release; levelColor then also flips inversion.
		onInvertChange();
		canExit = false;
		exit = false;
		rainbowTapCounter = 0;
		levelColor();
		Insight.checkUnlocks();
		SoundManager.reset();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
	
	/**
	 * Zeroed on show and on arrow or top-band taps.
	 */
	private int rainbowTapCounter;
}
