public final class Actor {

  public double x;
  public double y;
  public double deltaX;
  public double deltaY;
  private double stepX;
  private double stepY;
  /** -1 for the Dragger; a face is 0 when happy, 1 to 4 on its way there, or 5 for Flupper. */
  public int mood;
  public boolean shadowHidden = false;
  /** The animation counters of the six face strips. */
  int happyFrame, sadFrame, madFrame, angryFrame, furyFrame;
  int fireballFrame = 0;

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
