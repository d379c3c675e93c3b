/*
 * Runnable that captures an owner and a boolean; the controller is fetched from the owner only
 * when run executes, so it uses whichever controller the owner holds at that time.
 */
package unnamed;

public final class SetFlagRunnable
    implements Runnable
{
    public SetFlagRunnable(ControllerOwner controllerowner, boolean flag1)
    {
        flag = flag1;
        owner = controllerowner;
    }

    @Override
    public final void run()
    {
        owner.getController().setFlag(flag);
    }

    public final boolean flag;
    public final ControllerOwner owner;
}
