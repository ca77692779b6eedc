/*
 * Runs one play session of an endless side-scroller. show() resets the run state, creates the
 * Player and Cam, and seeds the static chunks list with two start chunks, so it must run before
 * render(). render() advances the world in fixed steps, applies the tap- or space-triggered
 * inversion, draws chunks, player and UI in one batch, and handles the restart and back-to-menu
 * flow after death. updateStuff scores movement time, raises the speed multiplier, drops chunks
 * behind the camera and appends new ones from ChunkLoader ahead of the player. UI reads instance,
 * score and the cam, player and delay fields.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class StageScreen implements Screen {

	/**
	 * Set by the constructor; UI reaches cam, player and delay through it.
	 */
	public static StageScreen instance = null;
	
	FPSLogger fpslogger = new FPSLogger();
	
	Insight game;

    /**
     * Ordered left to right: addChunkToWorld appends at the end and updateStuff removes from the
     * front.
     */
    public static ArrayList<Chunk> chunks;

	Player player;
	Cam cam;
	UI ui;
	/**
	 * Grid column where the next chunk starts.
	 */
	int worldLength;
	/**
	 * Grid row the next chunk's start row is aligned to.
	 */
	int worldEndY;
	int speed;
	public static int score;
	float scoreCounter;
	float hardModeThreshold;
	float maxScore;
	float startSpeedMultiplier;
	float speedMultiplier;
	float maxSpeedMultiplier;
	float speedMultiplierInc;
	boolean spacePressed;
	boolean reset;
	boolean exit;
	boolean invertChange;
	boolean canExit;
	float delay;
	float runTimer;
	
	public StageScreen(Insight g){
		instance = this;
		game = g;
		ui = new UI(Insight.font);
	}
	
	/**
	 * Places the chunk at (worldLength, worldEndY − yStart) grid units, scaled by GRID_SIZE.
	 * Example: worldLength 0, worldEndY 2, yStart 1, width 20, yOffset 3 gives position (0, 64),
	 * xEnd 20, then worldLength 20 and worldEndY 5.
	 */
	private void addChunkToWorld(Chunk toAdd){
		chunks.add(toAdd);
		int x = worldLength;
		int y = worldEndY-toAdd.getYStart();
		toAdd.setPosition(new Vector2(x*WorldObject.GRID_SIZE, y*WorldObject.GRID_SIZE));
		worldLength += toAdd.getWidth();
		toAdd.setXEnd(worldLength);

		worldEndY += toAdd.getYOffset();
	}

	@Override
	public void dispose() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}
	
	@Override
	public void resume() {}

	@Override
	public void render(float deltaTime) {
        // Holding A runs the whole frame at a tenth of real time.
        if (Gdx.input.isKeyPressed(Keys.A)) deltaTime *= 0.1f;
        

		if(!Insight.inverted)
			Gdx.gl.glClearColor(Insight.color.r, Insight.color.g, Insight.color.b, Insight.color.a);
		else
			Gdx.gl.glClearColor(Insight.color2.r, Insight.color2.g, Insight.color2.b, Insight.color2.a);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
        // A frame of 0.2 s or longer is skipped entirely: no update, drawing or input handling.
        if(deltaTime < 0.2f) 
        {
            float step = 0.01667f;
            runTimer += deltaTime;
            // Example: deltaTime 0.04 runs two full steps of 0.01667, leaving about 0.00666 for
            // the partial step below.
            while(runTimer >= step) 
            {
            	updateStuff(step);
            	runTimer -= step;
            }
            
        	checkInversion();
        	// A pending flip waits, possibly over several frames, while the player collides or is
        	// on a jump pad.
        	if(invertChange && !player.getCollision() && !player.isOnJumpPad()){
        		invertChange();
        		invertChange = false;
        	}

        	updateStuff(runTimer);
        	if(Insight.rainbow){
        		Insight.cycleRainbow(deltaTime);
        	}
        	// runTimer is cleared after the partial step, so every frame starts its step loop from
        	// zero.
        	runTimer = 0;

			drawStuff();
			
			// Restart input counts only once the player is dead and delay has run out; the touch
			// point is unprojected to world coordinates because UI keeps its rectangles in world
			// space.
			if(!player.isAlive() && delay <= 0){
				if(Gdx.input.justTouched()|| Gdx.input.isKeyPressed(Keys.SPACE)){
					Vector3 v = new Vector3(); 
				    v.set(Gdx.input.getX(), Gdx.input.getY(), 0);
					cam.cam.unproject(v);

					// Checked only when the death count is a multiple of 5, the same condition
					// under which UI draws and sizes the box.
					if(Insight.localDeathCount%5==0 && ui.getDemoBoxBounds().contains(new Vector2(v.x, v.y))){
						Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
					}else{
						if(ui.getBackButtonBounds().contains(new Vector2(v.x, v.y))){
							exit = true;
						}else{
							endGame();
						}
					}
				}
			}
			// canExit starts false in show(), so the back key must be seen released once before it
			// can exit; a press held over from the menu does nothing.
			if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BACKSPACE)){
				if(canExit){
					exit = true;
				}
			}else
				canExit = true;
			
	        // show() rebuilds the run at once inside this frame; the new world is first drawn next
	        // frame.
	        if(reset){
				Insight.highScore();
	        	show();
	        }
			

			if(exit){
				Insight.highScore();
				SoundManager.stopMusic();
				SoundManager.playSound(SoundManager.SoundName.MenuBack);
		        game.setScreen(Insight.levelScreen);
			}
        }
	}

	/**
	 * Sets invertChange only on the frame a press begins; show() sets spacePressed true so a press
	 * held into a new run does not flip.
	 */
	private void checkInversion(){
		if(Gdx.input.isTouched() || Gdx.input.isKeyPressed(Keys.SPACE)){
			if(!spacePressed && player.isAlive()){
				invertChange = true;
			}
		}
		
		if(!Gdx.input.isTouched() && !Gdx.input.isKeyPressed(Keys.SPACE)){
			spacePressed = false;
		}else
			spacePressed = true;
	}
	
	/**
	 * Toggles the global flag, then notifies each chunk, the player, the UI and the music; the
	 * sound played depends on the new state.
	 */
	private void invertChange(){
		Insight.inverted = !Insight.inverted;

        for(Chunk c : chunks)
        {
        	c.onInvertChange();
        }
        player.onInvertChange();
        ui.onInvertChange();
		SoundManager.invertMusic();
		
        if(Insight.inverted)
        	SoundManager.playSound(SoundManager.SoundName.InvertSound1);
        else
        	SoundManager.playSound(SoundManager.SoundName.InvertSound2);
	}
	
	private void updateStuff(float step){

        // delay counts down in unscaled time.
        if(delay > 0)
        {
            delay -= step;
        }
        
		// Two points per 0.02 s of movement, 100 per second, carried in scoreCounter between
		// steps.
		if(player.isMoving()){
			scoreCounter += step;
			while(scoreCounter>=0.02f){
				scoreCounter -= 0.02f;
				score+=2;
			}
		}
		
		updateSpeed();
		// Only a live player's step is scaled; after death, player and camera run at normal rate.
		if(player.isAlive())
			step *= speedMultiplier;
		
		player.update(step);
		cam.update(step);

        for(Chunk c : chunks) c.update(step);
        // Drops chunks ending more than 2 grid units left of the camera.
        while(chunks.get(0).getXEnd() < cam.getPosition().x/WorldObject.GRID_SIZE-2)
        {
            chunks.remove(0);
        }
        // At most one chunk is appended per step, when the world ends within 10 grid units of the
        // player.
        if(worldLength < player.getPosition().x/WorldObject.GRID_SIZE+10)
        {
            addChunkToWorld(ChunkLoader.getNextChunk());
        }
	}
	
	/**
	 * Linear in score, at half the slope past hardModeThreshold, with no updates once the
	 * multiplier reaches maxSpeedMultiplier. Example: score 3000 gives 1 + 3000/15000 = 1.2; score
	 * 11000 gives 1 + 5000/15000 + 6000/15000/2 ≈ 1.533.
	 */
	private void updateSpeed(){
		if(speedMultiplier<maxSpeedMultiplier){
			if(score<hardModeThreshold){
				speedMultiplier = startSpeedMultiplier+score/speedMultiplierInc;
			}else{
				speedMultiplier = startSpeedMultiplier+hardModeThreshold/speedMultiplierInc+(score-hardModeThreshold)/speedMultiplierInc/2;
			}
		}
	}
	
	/**
	 * The Renderer.performDraws calls split the chunk pass from the player pass, and the UI is
	 * drawn last over both.
	 */
	private void drawStuff(){
        Insight.batch.setProjectionMatrix(cam.getCam().combined);
        Insight.batch.begin();
        for(Chunk c : chunks)
        {
            c.draw();
        }
        Renderer.performDraws();
        
        player.draw();
        Renderer.performDraws();
        ui.draw();
        Insight.batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		scoreCounter=0;
		canExit = false;
		delay = 0;
		worldLength = 0;
		worldEndY = 2;
		spacePressed = true;
		reset = false;
		exit = false;
		invertChange = false;
		speed = 360;
		hardModeThreshold = 5000;
		
		// Hard mode starts the score at the threshold, so speed starts on the half-slope branch at
		// about 1.333.
		if(!Insight.hard){
			startSpeedMultiplier = 1;
			score = 0;
		}else{
			startSpeedMultiplier = 1;
			score = (int)hardModeThreshold;
		}
		
		speedMultiplier = startSpeedMultiplier;
		speedMultiplierInc = 15000;
		maxSpeedMultiplier = 3;
		runTimer = 0;

		ui.onInvertChange();
        player = new Player();
        cam = new Cam(player, 7.5f);
        
        chunks = new ArrayList<Chunk>();

        addChunkToWorld(ChunkLoader.getStartChunk());
        addChunkToWorld(ChunkLoader.getStartChunk());
        
        // Cleared and then toggled, so every run starts with inverted true and all listeners
        // notified of it.
        Insight.inverted = false;
        invertChange();
	}
	
	/**
	 * Only raises the flag; render() performs the reset.
	 */
	public void endGame(){
		reset = true;
	}
}
