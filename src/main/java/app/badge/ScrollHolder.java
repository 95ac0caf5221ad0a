package app.badge;

/**
 * Mutable holder; each lambda starts null and each flag false until assigned.
 */
public final class ScrollHolder {
   public D9.a_2 first;
   public boolean firstFlag;
   public D9.a_2 second;
   public boolean secondFlag;
   public D9.a_2 third;
   public boolean thirdFlag;
}
