public final class Actor {

  public double startX;
  public double startY;
  public double deltaX;
  public double deltaY;
  private double stepX;
  private double stepY;
  public int frameCount;
  public boolean dirty = false;
  int originX, targetX, originY, targetY, steps;
  int index = 0;

  /**
   * Computes the interpolation velocity between the origin and target
   * positions, distributed over four steps.
   */
  public final void computeSteps() {
    // Casting before dividing keeps the fraction: targetX 30 and scaleX 20 give stepX 2.5, and
    // deltaX is then 2.5 times speedX.
    stepX = (double) (GameData.targetX - GameData.scaleX) / 4;
    stepY = (double) (GameData.offsetY - GameData.scaleY) / 4;

    deltaX = stepX * GameData.speedX;
    deltaY = stepY * GameData.speedX;
  }
}
