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
    // Casting before dividing keeps the fraction: pullStartX 30 and pullX 20 give stepX 2.5, and
    // deltaX is then 2.5 times throwSpeed.
    stepX = (double) (GameData.pullStartX - GameData.pullX) / 4;
    stepY = (double) (GameData.pullStartY - GameData.pullY) / 4;

    deltaX = stepX * GameData.throwSpeed;
    deltaY = stepY * GameData.throwSpeed;
  }
}
