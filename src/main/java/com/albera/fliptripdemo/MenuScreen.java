/*
 * Title menu: draws the logo, two color bands, a tap-to-begin prompt, a sound toggle and a credits
 * button, and routes touches and keys to the level screen, the credits screen or app exit. Each
 * frame clears to the background palette color, draws, advances the two-second inversion timer,
 * then reads touch and keys. color and color2 are recomputed every frame from Insight.color,
 * Insight.color2 and Insight.inverted. A palette helper picks white, red or black as the overlay
 * depending on whether either palette color is already near white or red-dominant.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class MenuScreen implements Screen {
	Insight game;
	OrthographicCamera cam;
	Vector2 screenCenter;
	float portHeight, portWidth;
	float viewHeight, viewWidth;
	float logoHeight;
	float logoWidth;
	/**
	 * color paints the bands and the credits label, color2 the prompt and the credits box; render
	 * swaps them under inversion.
	 */
	Color color,color2;
	
	Vector2 creditsPos, soundPos, color1Pos, color2Pos;
	
	Rectangle creditsBounds, soundBounds, color1Bounds, color2Bounds;
	
	
	boolean canExit;
	boolean exit;
	
	float counter;
	
	TextureRegion region;
	
	/**
	 * Filled once with ten library colors by colors() in the constructor.
	 */
	ArrayList<Color> possibleColors = new ArrayList<Color>();
	
	ShapeRenderer shapeRenderer;
	

	public MenuScreen(Insight game){
		this.game = game;
		
		screenCenter = new Vector2(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		portHeight = Gdx.graphics.getHeight();
		portWidth = Gdx.graphics.getWidth();
		viewHeight = 480;
		viewWidth = (viewHeight * portWidth)/portHeight;
		
		cam = new OrthographicCamera();
		cam.setToOrtho(false, viewWidth, viewHeight);
		cam.position.set(screenCenter.x,screenCenter.y,0);
		cam.update();
		
		// The logo takes a quarter of the view height at a 14:3 ratio: 480/4 = 120 high and 560
		// wide.
		logoHeight = viewHeight/4;
		logoWidth = logoHeight*14/3;
		
		color = Insight.color2;
		color2 = Insight.color;
		
		region = TextureLoader.getTexture(TextureLoader.Sprite.WhitePixel);
		
		// Buttons sit 192 units above center (480/2.5) at fixed fractions of the view width; the
		// touch boxes below are offset from these anchors, e.g. credits spans 144x70 starting 44
		// left and 46 below its anchor.
		creditsPos = new Vector2(cam.position.x + viewWidth/3.2f, cam.position.y + viewHeight/2.5f);
		soundPos = new Vector2(cam.position.x - viewWidth/2.25f, cam.position.y + viewHeight/2.5f);
		color1Pos = new Vector2(cam.position.x - viewWidth/6.4f, cam.position.y + viewHeight/2.5f);
		color2Pos = new Vector2(cam.position.x + viewWidth/13f, cam.position.y + viewHeight/2.5f);
		
		creditsBounds = new Rectangle(creditsPos.x - 44,creditsPos.y - 46,144,70);
		soundBounds = new Rectangle(soundPos.x - 15,soundPos.y - 56,100,100);
		color1Bounds = new Rectangle(color1Pos.x - 15,color1Pos.y - 30, 115,45);
		color2Bounds = new Rectangle(color2Pos.x - 15,color2Pos.y - 30, 115,45);
		
		shapeRenderer = new ShapeRenderer();
		
		colors();
	}
	
	
	
	@Override
	public void render(float delta){
		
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
		
		if(Insight.inverted){
			color = Insight.color;
			color2 = Insight.color2;
		}
		else{
			color = Insight.color2;
			color2 = Insight.color;
		}
		
		drawStuff();
		
		// Long frames of half a second or more skip the inversion timer and touch input.
		if(delta < 0.5f){
			counter += delta;
			while(counter >= 2){
				counter -= 2;
				invertStuff();
			}
			inputCheck();
		}
		
		// SPACE enters level select; with no key held canExit re-arms; BACK or DEL, once armed,
		// quits the app. This branch leaves canExit set, and each screen's show clears its own
		// latch.
		if(Gdx.input.isKeyPressed(Input.Keys.SPACE)){
			if(canExit){
				game.setScreen(Insight.levelScreen);
				SoundManager.playSound(SoundManager.SoundName.MenuSelect);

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
		
		if(exit){
			Gdx.app.exit();
		}
		
	}
	
	private void drawStuff(){

		Insight.batch.setProjectionMatrix(cam.combined);
		Insight.batch.begin();

		// Both logo layers share one spot and use the raw palette colors, so they do not swap on
		// inversion.
		Renderer.drawShape(TextureLoader.getTexture(TextureLoader.Sprite.TitleLogo), screenCenter.x-logoWidth/2, screenCenter.y-logoHeight/2,logoWidth,logoHeight, Insight.color2);
		Renderer.drawShape(TextureLoader.getTexture(TextureLoader.Sprite.TitleLogo2), screenCenter.x-logoWidth/2, screenCenter.y-logoHeight/2,logoWidth,logoHeight, Insight.color);
		
		Renderer.drawShape(region, cam.position.x-(viewWidth/2), cam.position.y-(viewHeight/2),viewWidth,viewHeight/4,color);
    	Renderer.drawShape(region, cam.position.x-(viewWidth/2), (cam.position.y+(viewHeight/2))-(viewHeight/4),viewWidth,viewHeight/4,color);
    	
    	Renderer.drawText(color2, Insight.font, 0.5f, "TAP TO BEGIN", cam.position.x-(viewWidth/2),cam.position.y-(viewHeight/2.9f),viewWidth,true);

    	
    	
    	if(!Insight.muted){
			// The icon is placed at the touch box's corner and its flag follows inversion.
			Renderer.draw(TextureLoader.getTexture(TextureLoader.Sprite.SoundOn), soundBounds.x, soundBounds.y, 0, !Insight.inverted);	
    	}
    	else{
			Renderer.draw(TextureLoader.getTexture(TextureLoader.Sprite.SoundOff), soundBounds.x, soundBounds.y, 0, !Insight.inverted);	
    	}
		
		Renderer.performDraws();
		
		Renderer.drawShape(region, creditsBounds.x, creditsBounds.y, creditsBounds.width, creditsBounds.height, color2);
		Renderer.drawText(color, Insight.font, 0.4f, "CREDITS", creditsPos.x-38, creditsPos.y,viewWidth,false);

		
		Insight.batch.end();
		
		
	}
	
	private void invertStuff(){
		Insight.inverted = !Insight.inverted;
		onInvertChange();
	}
	
	private void onInvertChange(){}
	
	
	private void inputCheck(){
		if(Gdx.input.justTouched()){
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(),0);
			cam.unproject(touchPos);
			
			// Tested in order sound, credits, bottom band; a tap elsewhere does nothing. The mute
			// flag flips before the tick plays.
			if(soundBounds.contains(touchPos.x, touchPos.y)){
				Insight.muted = !Insight.muted;
				SoundManager.playSound(SoundManager.SoundName.MenuTick);
			}
			else if(creditsBounds.contains(touchPos.x, touchPos.y)){
					game.setScreen(Insight.creditsScreen);
					SoundManager.playSound(SoundManager.SoundName.MenuSelect);
			}
			else if(touchPos.y < cam.position.y-(viewHeight/4)){
				game.setScreen(Insight.levelScreen);
				SoundManager.playSound(SoundManager.SoundName.MenuSelect);
			}
			
		}
	}
	
	/**
	 * Calling this again would append a second copy of each color.
	 */
	private void colors(){
		Color[] colors = {Color.RED, Color.BLUE, Color.BLACK, Color.CYAN, Color.GREEN, Color.PINK, Color.ORANGE, Color.MAGENTA, Color.YELLOW, Color.GRAY };
		
		for(int i = 0; i < colors.length; i++){
			possibleColors.add(colors[i]);
		}
	}
	
	private Color randomizeColor(){
		return null;
	}
	
	/**
	 * Chooses white unless a palette color is near white, then red unless one is red-dominant,
	 * else black; for (1,1,1) and (0.8,0,0) both checks pass, giving black.
	 */
	private void colorCheck(){
		ArrayList<Color> colorList = new ArrayList<Color>();
		colorList.add(Insight.color);
		colorList.add(Insight.color2);
		if(!whiteCheck(colorList)){
			Insight.overlayColor = Color.WHITE;
		}
		else if(!redCheck(colorList)){
			Insight.overlayColor = Color.RED;
		}
		else{
			Insight.overlayColor = Color.BLACK;
		}
	}
	
	/**
	 * True when some color's red exceeds green plus blue; (0.9,0,0.9) fails because 0.9 is not
	 * above 0.9.
	 */
	private boolean redCheck(ArrayList<Color> colorList){
		boolean hasColor = false;
		
		for(Color c: colorList){
			if(c.r > c.g + c.b){
				hasColor = true;
				break;
			}
		}
		
		return hasColor;
	}
	
	/**
	 * True when some color's channels sum above 2.5, e.g. (1,1,1) sums to 3.
	 */
	private boolean whiteCheck(ArrayList<Color> colorList){
		boolean hasWhite = false;
		
		for(Color c: colorList){
			if(c.r + c.g + c.b > 2.5f){
				hasWhite = true;
				break;
			}
		}
		
		return hasWhite;
	}
	

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Clearing canExit makes a key held while entering the menu wait for release before
		// acting.
		onInvertChange();
		canExit = false;
		exit = false;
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
		// The ShapeRenderer holds GPU resources and is released here.
		shapeRenderer.dispose();
	}
}
