import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

// Game screen: level setup, per-frame physics and collision update, and the
// game-state transitions that follow them.
public final class GameCanvas extends Canvas implements Runnable {
    private MIDlet midlet;

    private Actor[] balls;
    private Vector actors;
    private Vector events;
    private int dragState;

    private int endState = 0;

    private LevelCell[] levels;
    private int lives = 3;
    private int hitCount;

    private int frameDelay = 20;

    private int pauseTicks = 0;

    static TextRenderer blastFx;
    private int level = 0;

    private int cursorY = 0;
    private int pointerStartX;
    private int pointerStartY;
    private int pointerEndX;
    private int pointerEndY;

    private int buttonHeight = 40;
    private int jumpHeight = 75;
    private double angleUnit;
    private int collisionFlag;

    public final void run() {

        GameData.startTime = System.currentTimeMillis();
        do {
            long songTicks = System.currentTimeMillis();

            if (GameData.stage == 0) {

                // Both times count from startTime set on entry: stage 0 becomes 1 after 4 s, then
                // 2 after 6 s in total.
                if (System.currentTimeMillis() - GameData.startTime > 4000L) {

                    GameData.stage = 1;
                }
            }
            if (GameData.stage == 1) {

                if (System.currentTimeMillis() - GameData.startTime > 6000L) {

                    GameData.stage = 2;
                }
            }

            repaint();
            // wait out the rest of the frame
            while (System.currentTimeMillis() - songTicks < GameData.frameDelayMs) {

                // Timed from the frame's start, so a frame that takes longer than frameDelayMs
                // gets no wait.
                Thread.yield();
            }
        }
        while (true);
    }

    /**
     * Builds balls and cells from the level tables and records the starting counts the end checks
     * compare against.
     */
    private void initLevel() {
        // Fixed capacity: a level may spawn at most 20 balls.
        balls = new Actor[20];
        GameData.levelTarget = GameData.levelTargets[level];
        actors = new Vector();
        events = new Vector();
        int i;
        for (i = 0; i < GameData.levelSpawnData[level].length; i++) {
            balls[i] = new Actor();
            actors.addElement(balls[i]);
        }

        if (level < 60)
        {
            for (i = 0; i < GameData.levelCells[level].length; i++) {
                // levels must already have at least as many slots as this level has cells, since
                // it is not allocated here.
                levels[i] = new LevelCell();
                events.addElement(levels[i]);
            }

        }
        // place the balls; positions are given in percent of the screen size
        for (i = 0; i < GameData.levelSpawnData[level].length; i++) {
            // Percent of screen size in integer arithmetic: 50 on a 320-pixel-high screen gives y
            // = 160. Index 0 is y, 1 is x, and 2 is the starting state.
            int yCoord = GameData.screenHeight * GameData.levelSpawnData[level][i][0] / 100;
            int xCoord = GameData.screenWidth * GameData.levelSpawnData[level][i][1] / 100;
            int state = GameData.levelSpawnData[level][i][2];
            Actor ball = balls[i];
            ball.startX = xCoord;
            ball.startY = yCoord;
            ball.frameCount = state;
        }

        GameData.frameCounter = 0;
        // Starts at 1: ball 0 is left out of the state total, the same as in the sum in
        // updatePhysics.
        for (i = 1; i < GameData.levelSpawnData[level].length; i++) {
            Actor ball;
            GameData.frameCounter += (ball = balls[i]).frameCount;
        }

        if (level < 60)
        {
            for (i = 0; i < GameData.levelCells[level].length; i++) {
                int yCoord = GameData.screenHeight * GameData.levelCells[level][i][0] / 100;
                int xCoord = GameData.screenWidth * GameData.levelCells[level][i][1] / 100;
                int kind = GameData.levelCells[level][i][2];
                LevelCell cell = levels[i];
                cell.posX = xCoord;
                cell.posY = yCoord;
                cell.kind = kind;
            }

        }
        // deadCount and fixedCount are only incremented here, so they add to whatever they held
        // before this call.
        for (i = 0; i < GameData.levelSpawnData[level].length; i++) {

            Actor ball;
            if ((ball = balls[i]).frameCount == 0) {
                GameData.deadCount++;
            }
            Actor fixedBall;
            if ((fixedBall = balls[i]).frameCount == 5) {
                GameData.fixedCount++;
            }
        }

        // The loop bound is read on every pass, so raising frameDelay inside the loop runs it 20
        // steps further.
        for (i = 0; i <= frameDelay; i++) {
            if (Levels.threshold(i) >= buttonHeight) {
                buttonHeight += 60;
                frameDelay += 20;
            }
        }
    }

    /**
     * One frame: damping, movement, wall bounces, pair collisions with state changes, cell
     * contacts, then end-of-level checks.
     */
    private void updatePhysics()
    {
        int i;

        // damp every ball's velocity
        for (i = 0; i < GameData.levelSpawnData[level].length; i++) {
            Actor ball;
            (ball = balls[i]).deltaX *= GameData.friction;
            ball.deltaY *= GameData.friction;
        }

        GameCanvas gCanvas = this;
        GameData.tickCounter = 0;
        // move the balls and keep them inside the playing field
        for (i = 0; i < gCanvas.actors.size(); i++) {
            Actor ball = (Actor) gCanvas.actors.elementAt(i);
            // A ball moves only while it is fully inside the field. A ball on an edge is pushed
            // back by the checks below first.
            if (ball.startX - GameData.radius / 2 > 0.0D
                    && ball.startX + GameData.radius / 2 < GameData.screenWidth
                    && ball.startY - GameData.radius / 2 > 0.0D
                    && ball.startY + GameData.radius / 2 < GameData.screenHeight) {
                ball.startX += ball.deltaX * GameData.timeStep;
                ball.startY += ball.deltaY * GameData.timeStep;
            }
            // Clamps the ball to radius/2 + 1 from the edge and reverses the velocity component
            // across that edge.
            if (ball.startX - GameData.radius / 2 < 0.0D) {
                double d1 = GameData.radius / 2 + 1;
                ball.startX = d1;
                ball.deltaX = -ball.deltaX;
                ball.deltaY = ball.deltaY;
            } else {
                if (ball.startX + GameData.radius / 2 > GameData.screenWidth) {
                    double d2 = GameData.screenWidth - (GameData.radius / 2 + 1);
                    ball.startX = d2;
                    ball.deltaX = -ball.deltaX;
                    ball.deltaY = ball.deltaY;
                }
            }
            if (ball.startY - GameData.radius / 2 < 0.0D) {
                double d3 = GameData.radius / 2 + 1;
                ball.startY = d3;
                ball.deltaY = -ball.deltaY;
                ball.deltaX = ball.deltaX;
            } else {
                if (ball.startY + GameData.radius / 2 > GameData.screenHeight) {
                    double d4 = GameData.screenHeight - (GameData.radius / 2 + 1);
                    ball.startY = d4;
                    ball.deltaY = -ball.deltaY;
                    ball.deltaX = ball.deltaX;
                }
            }
            // Collision detection loop
            for (int j = i + 1; j < gCanvas.actors.size(); j++) {
                // Each pair is visited once, since j starts after i.
                Actor first = (Actor) gCanvas.actors.elementAt(i);
                Actor second = (Actor) gCanvas.actors.elementAt(j);
                double distanceX = second.startX - first.startX;
                double distanceSqX = distanceX * (second.startX - first.startX);
                double distanceY = second.startY - first.startY;
                double distanceSqY = distanceY * (second.startY - first.startY);
                GameData.distance = Math.sqrt(distanceSqX + distanceSqY);
                if (GameData.distance < GameData.radius + 1) {
                    // When the integer part of deltaX is 0, the angle is taken as pi/2 rather than
                    // dividing by a deltaX smaller than 1.
                    double deltaX = second.startX - first.startX;
                    double deltaY = second.startY - first.startY;

                    // Calculate angle of collision
                    double angle = (int) deltaX == 0 ? 1.5707963267948966D : MathUtil.atan(deltaY / deltaX);
                    // pi/180, which converts the computeAngle results below from degrees to
                    // radians.
                    gCanvas.angleUnit = 0.017453292519943295D;
                    double vx1Sq = first.deltaX * first.deltaX;
                    double vy1Sq = first.deltaY * first.deltaY;
                    double v1 = Math.sqrt(vx1Sq + vy1Sq);

                    double vx2Sq = second.deltaX * second.deltaX;
                    double vy2Sq = second.deltaY * second.deltaY;
                    double v2 = Math.sqrt(vx2Sq + vy2Sq);

                    double angle1 = gCanvas.computeAngle(first.deltaX, first.deltaY) * gCanvas.angleUnit;
                    double angle2 = gCanvas.computeAngle(second.deltaX, second.deltaY) * gCanvas.angleUnit;

                    double alpha1 = v1 * Math.cos(angle1 - angle);
                    double alpha2 = Math.sin(angle1 - angle);
                    double beta1 = Math.cos(angle2 - angle);
                    double beta2 = v2 * Math.sin(angle2 - angle);

                    // alpha1 is the first ball's speed along the collision axis and beta2 is the
                    // second ball's speed across it. The second ball gets alpha1 along the axis
                    // and keeps beta2 across it. The first ball is changed by the impulse below
                    // instead.
                    double resultX1 = alpha1 * Math.cos(angle) + beta2 * Math.cos(angle + Math.PI / 2);
                    double resultY1 = alpha1 * Math.sin(angle) + beta2 * Math.sin(angle + Math.PI / 2);

                    // Calculate new velocities based on collision angle
                    GameData.dx = first.startX - second.startX;
                    GameData.dy = first.startY - second.startY;
                    GameData.dvx = second.deltaX - first.deltaX;
                    GameData.dvy = second.deltaY - first.deltaY;
                    GameData.dist2 = GameData.dx * GameData.dx + GameData.dy * GameData.dy;
                    GameData.dot = GameData.dx * GameData.dvx + GameData.dy * GameData.dvy;

                    // only react when the balls move towards each other
                    if (GameData.dot > 0.0D) {
                        // dot > 0 means dx and dy are not both zero, so dist2 is positive here.
                        // For example, dx=10, dy=0, dvx=4 gives dot 40, dist2 100, scale 0.4, and
                        // 4 is added to first.deltaX.
                        GameData.scale = GameData.dot / GameData.dist2;
                        GameData.impulseX = GameData.dx * GameData.scale;
                        GameData.impulseY = GameData.dy * GameData.scale;
                        first.deltaX += GameData.impulseX;
                        first.deltaY += GameData.impulseY;
                        // A state-5 ball keeps its velocity through this exchange.
                        if (second.frameCount != 5) {
                            second.deltaX = resultX1;
                            second.deltaY = resultY1;
                        }
                        GameData.collisionFlag = true;

                        // A -1 ball lowers a ball in states 1-4 by one step, and reaching 0 adds
                        // it to deadCount.
                        if (first.frameCount == -1
                                && (second.frameCount == 1 || second.frameCount == 2 || second.frameCount == 3
                                || second.frameCount == 4)) {
                            if ((GameData.lastState = second.frameCount) != 0) {
                                second.frameCount = GameData.lastState - 1;
                            }
                            if (second.frameCount == 0) {
                                GameData.deadCount++;
                            }
                        } else if (first.frameCount == 0
                                && (second.frameCount == 1 || second.frameCount == 2 || second.frameCount == 3)
                                || second.frameCount == 0
                                && (first.frameCount == 1 || first.frameCount == 2 || first.frameCount == 3)) {
                            // A 0 ball meeting a ball in states 1-3 lowers the non-zero one by a
                            // step. deadCount rises once, when both end at 0: 0 meeting 1 gives
                            // one increment, and 0 meeting 2 gives none.
                            if (first.frameCount == 0) {
                                if ((GameData.lastState = second.frameCount) != 0) {
                                    second.frameCount = GameData.lastState - 1;
                                }
                            }
                            if (second.frameCount == 0) {
                                if ((GameData.lastState = first.frameCount) != 0) {
                                    first.frameCount = GameData.lastState - 1;
                                }
                            }
                            if (second.frameCount == 0 && first.frameCount == 0) {
                                GameData.deadCount++;
                            }
                        } else if (second.frameCount == 4 && (first.frameCount == 0 || first.frameCount == 1
                                || first.frameCount == 2 || first.frameCount == 3)) {
                            // A state-4 ball sets the other ball to 3, and takes it back out of
                            // deadCount if it was at 0.
                            if (first.frameCount == 0) {
                                GameData.deadCount--;
                            }
                            GameData.lastState = first.frameCount;
                            first.frameCount = 3;
                        } else if (first.frameCount == 4 && (second.frameCount == 0 || second.frameCount == 1
                                || second.frameCount == 2 || second.frameCount == 3)) {
                            if (second.frameCount == 0) {
                                GameData.deadCount--;
                            }
                            GameData.lastState = second.frameCount;
                            second.frameCount = 3;
                        } else if ((first.frameCount == -1 || first.frameCount == 0 || first.frameCount == 1
                                || first.frameCount == 2 || first.frameCount == 3 || first.frameCount == 4)
                                && second.frameCount == 5
                                || (second.frameCount == -1 || second.frameCount == 0 || second.frameCount == 1
                                || second.frameCount == 2 || second.frameCount == 3 || second.frameCount == 4)
                                && first.frameCount == 5) {
                            // a ball touched the target: stop the player ball and the target
                            GameData.paused = false;
                            // Touching a state-5 ball stops ball 0 and the state-5 ball. The end
                            // sequence below is driven by targetHit.
                            GameData.targetHit = true;
                            gCanvas.balls[0].deltaX = 0.0D;
                            gCanvas.balls[0].deltaY = 0.0D;
                            if (first.frameCount == 5) {
                                first.deltaX = 0.0D;
                                first.deltaY = 0.0D;
                            } else if (second.frameCount == 5) {
                                second.deltaX = 0.0D;
                                second.deltaY = 0.0D;
                            }
                        }

                        // tickCounter is cleared at the start of each call and after a life is
                        // lost.
                        for (int k = 1; k < GameData.levelSpawnData[gCanvas.level].length; k++) {
                            GameData.tickCounter += gCanvas.balls[k].frameCount;
                        }
                        // The test is exact equality, so a life is lost only when the summed
                        // states land on the threshold. The threshold drops by 25% each time: with
                        // frameCounter 12 it is 9, then 6, then 3, using integer division.
                        if (GameData.tickCounter == GameData.frameCounter * gCanvas.jumpHeight / 100
                                && GameData.tickCounter != 0) {
                            gCanvas.jumpHeight -= 25;
                            if (gCanvas.lives > 0) {
                                gCanvas.lives--;
                                GameData.tickCounter = 0;
                            }
                        }
                    }
                }
            }

            // Ball touching a level cell
            for (int j = 0; j < gCanvas.events.size(); j++) {
                Actor touching = (Actor) gCanvas.actors.elementAt(i);
                LevelCell cell = (LevelCell) gCanvas.events.elementAt(j);
                double diffX = touching.startX - cell.posX;
                double diffY = touching.startY - cell.posY;
                GameData.distanceB = Math.sqrt(diffX * diffX + diffY * diffY);
                // The contact range is radius minus half the font height. A distance of exactly 0
                // does not count.
                if (GameData.distanceB <= GameData.radius - GameData.font.getHeight() / 2 && GameData.distanceB != 0.0D) {
                    if (touching.frameCount == -1 || touching.frameCount == 0) {
                        // Only kind-1 cells change, so each cell switches at most once: to 2 for
                        // -1/0 balls, counted in hitsA and hitsB, or to 3 for states 1-4.
                        if (cell.kind == 1) {
                            GameData.hitsA++;
                            GameData.hitsB++;
                            cell.kind = 2;
                        }
                    }
                    if (touching.frameCount == 1 || touching.frameCount == 2 || touching.frameCount == 3
                            || touching.frameCount == 4) {
                        if (cell.kind == 1) {
                            cell.kind = 3;
                        }
                    }
                }
            }
        }

        // Every actor except one and the state-5 balls is at 0. For example, 8 actors with 2 fixed
        // need deadCount 5.
        if (GameData.deadCount == gCanvas.actors.size() - 1 - GameData.fixedCount) {
            GameData.gameOverA = true;
        }
        if (GameData.deadCount == gCanvas.actors.size() - 1 - GameData.fixedCount) {
            GameData.finished = true;
            // Stage 8 follows only after more than 90 calls in this state.
            if (++GameData.winTicks > 90) {
                GameData.deadCount = 0;
                GameData.stage = 8;
            }
        } else if (GameData.levelTarget == 0 && ++GameData.idleTicks > 50) {
            // This else branch runs only when deadCount is below the full count, so this test
            // always increments idleTicks a second time. Past 50 it rises by two per call, and
            // stage 18 follows once it passes 150.
            if (GameData.deadCount != gCanvas.actors.size() - 1 - GameData.fixedCount
                    && ++GameData.idleTicks > 150) {
                GameData.finished = true;
                GameData.deadCount = 0;
                GameData.stage = 18;
            } else if (GameData.deadCount == gCanvas.actors.size() - 1 - GameData.fixedCount
                    && ++GameData.idleTicks > 150) {
                GameData.finished = true;
                GameData.deadCount = 0;
                GameData.stage = 8;
            }
        }

        // Holds on every call while levelTarget is at or below 0 or the dead count is full,
        // setting endState to 2 each time.
        if (GameData.levelTarget <= 0 || GameData.deadCount == gCanvas.actors.size() - 1 - GameData.fixedCount) {
            GameData.soundEnabled = false;
            GameData.paused = false;
            GameData.ended = true;
            gCanvas.endState = 2;
        }
        if (GameData.targetHit) {
            GameData.soundEnabled = false;
            GameData.paused = false;
            // After more than 30 calls with targetHit set, goes to stage 8 if the dead count is
            // full and to stage 18 otherwise.
            if ((++GameData.pauseCounter) > 30) {
                if (GameData.deadCount == gCanvas.actors.size() - 1 - GameData.fixedCount) {
                    GameData.pauseCounter = 0;
                    GameData.stage = 8;
                } else {
                    GameData.pauseCounter = 0;
                    GameData.stage = 18;
                }
            }
        }
    }

}
