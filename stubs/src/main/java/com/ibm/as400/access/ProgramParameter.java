/*
 * STAND-IN: not the IBM Toolbox for Java class of this name.
 * One parameter of a program or service-program call on the stand-in system
 * (see StandInPrograms): the bytes passed in, the length of the data the
 * called API hands back, and that data after the call.
 */
package com.ibm.as400.access;

/**
 * Stand-in for the toolbox's ProgramParameter.
 */
public class ProgramParameter
{
  /** The parameter is passed by value (service-program procedures only). */
  public static final int PASS_BY_VALUE = 1;
  /** The parameter is passed by reference. */
  public static final int PASS_BY_REFERENCE = 2;

  private byte[] inputData;
  private int outputDataLength;
  private byte[] outputData;
  /** Recorded only: the stand-in APIs read every parameter the same way. */
  private int parameterType = PASS_BY_REFERENCE;

  /** An input parameter. */
  public ProgramParameter(byte[] inputData)
  {
    this(inputData, 0);
  }

  /** An output parameter of the given length. */
  public ProgramParameter(int outputDataLength)
  {
    this(null, outputDataLength);
  }

  /** An input/output parameter. */
  public ProgramParameter(byte[] inputData, int outputDataLength)
  {
    this.inputData = inputData;
    // A negative length becomes 0 here, while the toolbox throws an
    // ExtendedIllegalArgumentException instead.
    this.outputDataLength = Math.max(0, outputDataLength);
  }

  public byte[] getInputData()
  {
    return inputData;
  }

  public void setInputData(byte[] inputData)
  {
    this.inputData = inputData;
  }

  public int getOutputDataLength()
  {
    return outputDataLength;
  }

  /** The data returned by the last call, or null if the parameter has no output or was not called yet. */
  public byte[] getOutputData()
  {
    return outputData;
  }

  /** Set by the stand-in API that was called (see StandInPrograms.output). */
  void setOutputData(byte[] outputData)
  {
    this.outputData = outputData;
  }

  public void setParameterType(int parameterType)
  {
    if (parameterType != PASS_BY_VALUE && parameterType != PASS_BY_REFERENCE)
    {
      throw new IllegalArgumentException("parameterType: " + parameterType);
    }
    this.parameterType = parameterType;
  }
}
// End of File
