/*
 * Draws the score overlay and the death panel in world coordinates around the camera, reading
 * state through StageScreen.instance. After death it records the back-button and demo-box
 * rectangles that StageScreen.render hit-tests.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.albera.fliptripdemo.TextureLoader.Sprite;

public class UI 
{
    BitmapFont font;
    TextureRegion rectangleRegion;
    TextureRegion rectangleRegion2;
    Rectangle demoBoxBounds;
    Rectangle backButtonBounds;
    float scale;
    Color color;
    Color color2;
    
    public UI(BitmapFont f)
    {
        font = f;
        scale = 0.5f;
        color = Insight.color;
        color2 = Insight.color2;

        rectangleRegion = new TextureRegion(TextureLoader.getTexture(Sprite.WhitePixel),0,0,1,1);
    }

    public void draw()
    {
        // Picked each frame so that color is the pair opposite to the background StageScreen
        // clears to.
        if(Insight.inverted){
	        color = Insight.color;
	        color2 = Insight.color2;
        }else{
	        color = Insight.color2;
	        color2 = Insight.color;
        }
    	
        float x = StageScreen.instance.cam.getPosition().x;
        // Score text sits 24 px below the top of the view.
        float y = StageScreen.instance.cam.getPosition().y + StageScreen.instance.cam.getViewHeight() - 24;
        float w = StageScreen.instance.cam.getViewWidth();
        
        Renderer.drawText(Insight.overlayColor, font, scale, Integer.toString(StageScreen.score), x,y,w,true);
        // The panel is 416 wide, centred in the view: panelX = x + w/2 − 208.
        float panelWidth = 416;
        float panelX = w/2 + x - panelWidth/2;
        y = StageScreen.instance.cam.getPosition().y + 256;
        
        if(!StageScreen.instance.player.isAlive()){
	        if(StageScreen.instance.delay <=0){
	        	Renderer.drawShape(rectangleRegion, panelX,y-54,panelWidth, 80, color);
	        	float backY = StageScreen.instance.cam.getPosition().y + StageScreen.instance.cam.getViewHeight() - 64;
	        	// The hit area is 64×64 but the arrow is drawn at 48×48, so taps slightly off the
	        	// arrow still count.
	        	backButtonBounds = new Rectangle(x+16,backY, 64, 64);
	        	Renderer.drawShape(TextureLoader.getTexture(Sprite.MenuArrowLeft), backButtonBounds.x,backButtonBounds.y,48,48,Insight.overlayColor);
                Renderer.drawText(color2, font, scale, "TAP TO TRY AGAIN", x,y, w, true);
                if(Insight.localDeathCount%5==0){
		            // Stored relative to the camera and created once; with w = 1280 its x offset
		            // is 432.
		            if(demoBoxBounds == null)
		            	demoBoxBounds = new Rectangle(w/2-208,0,416,64);
		            
		            float demoRectX = x + demoBoxBounds.x;
		            Renderer.drawShape(rectangleRegion, demoRectX,StageScreen.instance.cam.getPosition().y,416,64, color2);
                    Renderer.drawText(color, font, 0.25f, "TAP TO UPGRADE TO FULL VERSION\nMORE LEVELS & ONLINE LEADERBOARDS", x,StageScreen.instance.cam.getPosition().y + 52, w, true);
                }
	        }

	        // Shown while dead even before delay runs out.
	        if(StageScreen.score>=Insight.highScores[Insight.currentLevel]){
		        y = StageScreen.instance.cam.getPosition().y + 64;
                Renderer.drawText(Insight.overlayColor, font, scale, "HIGH SCORE!", x,y, w, true);
	        }
        }
    }
    
    /**
     * Adds the camera position to the stored offset; before the box exists it returns a zero-size
     * rectangle. Example: offset (432, 0) with camera at (1000, 0) gives (1432, 0).
     */
    public Rectangle getDemoBoxBounds(){
    	Rectangle bounds;
    	if(demoBoxBounds == null)
    		bounds = new Rectangle();
    	else{
	        bounds = new Rectangle(demoBoxBounds);
	    	bounds.x += StageScreen.instance.cam.getPosition().x;
	    	bounds.y += StageScreen.instance.cam.getPosition().y;
    	}
    	
    	return bounds;
    }
    public Rectangle getBackButtonBounds(){
    	if(backButtonBounds == null)
    		return new Rectangle();
    	
    	// A copy, so callers cannot move the stored rectangle.
    	return new Rectangle(backButtonBounds);
    }

    /**
     * Restores the default pairing; draw() overrides it every frame.
     */
    public void onInvertChange(){
        color = Insight.color;
        color2 = Insight.color2;
    	
    }
}
