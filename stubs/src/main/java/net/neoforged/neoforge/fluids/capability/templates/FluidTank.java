// Stand-in for NeoForge's FluidTank: one fluid up to a capacity.
package net.neoforged.neoforge.fluids.capability.templates;

import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public class FluidTank {
	protected FluidStack fluid = FluidStack.EMPTY;
	protected final int capacity;

	public FluidTank(int capacity) { this.capacity = capacity; }
	public FluidStack getFluid() { return fluid; }
	public int getFluidAmount() { return fluid.getAmount(); }
	public int getCapacity() { return capacity; }
	public int fill(FluidStack in, FluidAction action) {
		// Fluids match by identity only; NeoForge also compares components and calls the
		// validator.
		if (in.isEmpty() || !fluid.isEmpty() && fluid.getFluid() != in.getFluid()) return 0;
		int n = Math.min(capacity - getFluidAmount(), in.getAmount());
		if (action == FluidAction.EXECUTE && n > 0) fluid = new FluidStack(in.getFluid(), getFluidAmount() + n);
		return n;
	}
	public FluidStack drain(int amount, FluidAction action) {
		int n = Math.min(amount, getFluidAmount());
		FluidStack out = new FluidStack(fluid.getFluid(), n);
		if (action == FluidAction.EXECUTE) fluid = n == getFluidAmount() ? FluidStack.EMPTY : new FluidStack(fluid.getFluid(), getFluidAmount() - n);
		return out;
	}
}
