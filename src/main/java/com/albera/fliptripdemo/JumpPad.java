/*
 * A spring pad that watches the player on each update. When the player comes within 25 units to
 * its left and roughly level with it, the pad starts moving away from its base at bounceSpeed.
 * When the player's x reaches the pad's, bouncePlayer runs once, and after that returnToIdle
 * brings the pad back to rest. An inversionMultiplier of 1 or -1 mirrors every vertical step for
 * upside-down pads. The launch and the on-pad flag need the pad's random polarity to differ from
 * the global flag.
 */
package com.albera.fliptripdemo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class JumpPad extends WorldObject {
	int jumpPower, resetTimer; // special properties
	boolean grav, upsideDown, activated, inverted, preactivated;
	TextureRegion baseRegion, bgRegion;
	/**
	 * Absolute position, copied on every update until preactivation, so it freezes at the rest
	 * spot; draw uses it for the parts that stay still.
	 */
	Vector2 velocity, startPos;
	/**
	 * Relative y at preactivation, the rest height that returnToIdle brings the pad back to.
	 */
	float startY;
	int inversionMultiplier;
	static final int bounceSpeed = 300;
	static final int preActivateAmount = 25;

	public JumpPad(int power, boolean g, boolean upDown) {
		super();
		jumpPower = power;
		grav = g;
		upsideDown = upDown;
		resetTimer = 0;
		depth = -1;
		velocity = new Vector2();
		activated = false;
		inverted = false;
		if (Insight.rng.nextInt(2) == 0)
			inverted = true;
		textureRegion = TextureLoader.getTexture(TextureLoader.Sprite.JumpPad);
		baseRegion = TextureLoader
				.getTexture(TextureLoader.Sprite.JumpPadBase);
		overlayRegion = TextureLoader
				.getTexture(TextureLoader.Sprite.JumpPadOverlay);
		onInvertChange();
		this.yOffset = -32;
		this.xOffset = 32;
		if (power == 935)
			this.xOffset = 48;
		if (upsideDown) {
			this.yOffset = 64;
			inversionMultiplier = -1;
			baseRegion = TextureLoader
					.getTexture(TextureLoader.Sprite.JumpPadBaseUpsideDown);
			overlayRegion = TextureLoader
					.getTexture(TextureLoader.Sprite.JumpPadOverlayUpsideDown);
		} else
			inversionMultiplier = 1;
	}

	@Override
	public void draw() {
		Renderer.draw(textureRegion, getPosition().x, startPos.y, depth,
				inverted);
		// The base follows the moving position only while the pad's polarity differs from the
		// global flag; otherwise it stays at startPos with the body.
		if (Insight.inverted == inverted) {
			Renderer.draw(baseRegion, getPosition().x, startPos.y, depth, !inverted);
		} else {
			Renderer.draw(baseRegion, getPosition().x, getPosition().y, depth, !inverted);
		}
		Renderer.drawOverlay(overlayRegion, getPosition().x, getPosition().y,
				depth - 1);
	}

	@Override
	public void update(float delta) {
		if (!activated) {
			Player p = StageScreen.instance.player;
			// shift bounds one unit toward the player side while checking
			bounds.y = bounds.y + inversionMultiplier;
			if (!preactivated) {
				// Example: a pad at x 100 triggers once the player reaches x 75 with the two box
				// centres less than 48 units apart vertically.
				if (p.getPosition().x >= getPosition().x - preActivateAmount) {
					if (Math.abs(p.getPosition().y + p.getBounds().height / 2
							- (getPosition().y + getBounds().height / 2)) < 48) {
						preactivated = true;
						startY = getRelativePosition().y;
						// Velocity is applied at the end of every update, so the pad keeps moving
						// until activation hands control to returnToIdle.
						velocity.y = inversionMultiplier * bounceSpeed;
					}
				}
				startPos = getPosition().cpy();
			}

			if (inverted != Insight.inverted) {
				// Marks the player as on the pad while it overlaps the shifted bounds and the
				// polarity differs.
				if (bounds.overlaps(p.getBounds()))
					p.setOnJumpPad(true);
			}
			// Fires once: bouncePlayer sets activated, so the next update goes to returnToIdle
			// even if no launch happened.
			if (p.getPosition().x >= getPosition().x) {
				bouncePlayer(p);
				p.setOnJumpPad(false);
			}
			// Undoes the shift so the stored bounds are unchanged between updates.
			bounds.y = bounds.y - inversionMultiplier;
		} else {
			returnToIdle();
		}
		getRelativePosition().add(velocity.cpy().scl(delta));
	}

	private void bouncePlayer(Player p) {
		activated = true;
		// A launch needs overlap, differing polarity and zero vertical speed, so a player already
		// moving up or down is not launched.
		if (bounds.overlaps(p.getBounds()) && inverted != Insight.inverted
				&& p.getVelocity().y == 0f) {
			SoundManager.playSound(SoundManager.SoundName.JumpSound);
			// For example, power 900 gives +900 on an upright pad and -900 on an upside-down one.
			p.getVelocity().y = jumpPower * inversionMultiplier;
			if (grav) // if player must flip to use launch pad
			{
				p.flipGravity();
				// After the flip the player is nudged one unit in the launch direction, and its
				// bounds are recomputed at once so the next collision check uses them.
				p.getRelativePosition().y += inversionMultiplier;
				p.setBounds();
			}
		}
	}

	private void returnToIdle() {
		// Reverses once the pad is 48 units past startY while still moving away; e.g. upright with
		// startY 0, at y 48 the velocity goes from 300 to -300.
		if ((getRelativePosition().y - (startY + inversionMultiplier * 48))
				* inversionMultiplier >= 0
				&& velocity.y * inversionMultiplier > 0) {
			velocity.y = inversionMultiplier * -bounceSpeed;
		}
		// Stops and snaps to startY once within 4 units of it on the way back; e.g. at y 3 moving
		// at -300 it is set to speed 0 at y 0.
		if ((getRelativePosition().y - (startY + inversionMultiplier * 4))
				* inversionMultiplier <= 0
				&& velocity.y * inversionMultiplier < 0) {
			velocity.y = 0;
			getRelativePosition().y = startY;
		}
	}

	@Override
	public WorldObject clone() {
		// Copies power, gravity flip and orientation but rolls a new polarity.
		return new JumpPad(jumpPower, grav, upsideDown);
	}

	@Override
	public void onInvertChange() {

	}

	@Override
	public void setBounds() {
		// A 96 by 32 box starting 32 units right of the position.
		bounds.set(getPosition().x + 32, getPosition().y, 96, 32);
	}
}
