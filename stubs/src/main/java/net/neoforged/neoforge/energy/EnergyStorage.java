// Stand-in for NeoForge's EnergyStorage.
package net.neoforged.neoforge.energy;

public class EnergyStorage {
	protected int energy, capacity;

	public EnergyStorage(int capacity) { this.capacity = capacity; }
	/**
	 * No per-call maxReceive or maxExtract limit here, unlike NeoForge.
	 */
	public int receiveEnergy(int amount, boolean simulate) { int n = Math.min(capacity - energy, amount); if (!simulate) energy += n; return n; }
	public int extractEnergy(int amount, boolean simulate) { int n = Math.min(energy, amount); if (!simulate) energy -= n; return n; }
	public int getEnergyStored() { return energy; }
	public int getMaxEnergyStored() { return capacity; }
}
