package com.ibm.as400.api;

import java.util.Arrays;

/**
 *  The cluster the system (node) belongs to, as returned by the Retrieve Cluster Information (QcstRetrieveClusterInfo) API.
 *  A node that is not a member of any cluster is represented by an instance for which {@link #isClusterMember()} is false.
 */
@Copyright("Licensed Materials - Property of IBM, COPYRIGHT 2023,2025  All Rights Reserved. US Government Users " +
    "restricted Rights - Use, Duplication or Disclosure restricted by GSA ADP Schedule Contract with IBM Corp.")
public class IBMiCluster {

  /** Cluster name reported for a node that is not a member of a cluster. */
  public static final String NO_CLUSTER = "*NONE";

  /** Escape message of the API on a node that is not in a cluster: Cluster Resource Services not active or not responding. */
  private static final String ID_NOT_IN_CLUSTER = "CPFBB26";
  private static final int RECEIVER_SIZE = 1_024;

  private final String apiformat;
  private final int clusterversion;
  private final int clustermodlevel;
  private final boolean member;
  private final String messagequeue;
  private final String messagequeuelibrary;
  private final String name;


  private IBMiCluster(APISystem system, byte[] data, int offset, String format) throws APIException {

    if (format == null)
      format = "[null]";

    this.apiformat = format;
    this.member = true;
    APIStructureReader reader = system.createStructureReader(data, offset);

    switch (format) {
      case "RCLI0100": {
        int size = APIUtilities.checkMinimumAvailableReturned(this, format, reader, 24);

        // Only the bytes returned hold data of this format: later fields are not in format.
        reader = system.createStructureReader(Arrays.copyOfRange(data, offset, offset + size), 8).setTrimStrings(true);
        this.name = reader.getString(10);                 //  Cluster name.
        reader.skip(2);                                   //  Reserved.
        this.clusterversion = reader.getInteger();        //  Current cluster version.
        this.clustermodlevel = reader.getInteger();       //  Current cluster modification level.
        this.messagequeue = reader.getString(10);         //  Cluster message queue name.
        this.messagequeuelibrary = reader.getString(10);  //  Cluster message queue library name.
        break;
      }
      default: {
        throw APIUtilities.buildExceptionMRI("EXCEPTION_FORMAT_NOT_KNOWN", this.getClass().getSimpleName(), format);
      }
    }
  }


  private IBMiCluster(String format) {
    this.apiformat = format;
    this.member = false;
    this.name = NO_CLUSTER;
    this.clusterversion = APIConstants.INTEGER_NOT_IN_FORMAT;
    this.clustermodlevel = APIConstants.INTEGER_NOT_IN_FORMAT;
    this.messagequeue = "";
    this.messagequeuelibrary = "";
  }


  /**
   *  Returns the current cluster modification level.
   *
   *  @return The modification level, {@link APIConstants#INTEGER_NOT_IN_FORMAT} if not known.
   */
  public int getClusterModificationLevel() {
    return this.clustermodlevel;
  }


  /**
   *  Returns the current cluster version.
   *
   *  @return The cluster version, {@link APIConstants#INTEGER_NOT_IN_FORMAT} if not known.
   */
  public int getClusterVersion() {
    return this.clusterversion;
  }


  public String getMessageQueue() {
    return this.messagequeue;
  }


  public String getMessageQueueLibrary() {
    return this.messagequeuelibrary;
  }


  /**
   *  Returns the name of the cluster.
   *
   *  @return The cluster name, or {@link #NO_CLUSTER} if the node is not a member of a cluster.
   */
  public String getName() {
    return this.name;
  }


  /**
   *  Indicates whether the node is a member of a cluster.
   *
   *  @return True if the node belongs to a cluster, false otherwise.
   */
  public boolean isClusterMember() {
    return this.member;
  }


  @Override
  public String toString() {
    return new APIDebugBuilder()
      .addAttribute("Format:", this.apiformat)
      .addAttribute("Cluster Member:", this.member)
      .addAttribute("Cluster Name:", this.name)
      .addAttribute("Cluster Version:", this.clusterversion)
      .addAttribute("Modification Level:", this.clustermodlevel)
      .addAttribute("Message Queue:", "%s/%s", this.messagequeuelibrary, this.messagequeue)
      .toString();
  }


  static IBMiCluster getCluster(APISystem system) throws Exception {

    APIProgram program = system.createAPIProgram(API.RETRIEVE_CLUSTER_INFORMATION);
    program.addReceiverVariable(RECEIVER_SIZE);   // Receiver variable (Output, CHAR(*)) and its length (Input, BINARY(4))
    program.addFormatParameter();                 // Format name (Input, CHAR(8))
    program.addErrorParameter();                  // Error code (I/O, CHAR(*))

    // A node that is not part of a cluster ends the API with an escape message.
    if (!program.run() && program.checkExpectedMessage(ID_NOT_IN_CLUSTER))
      return new IBMiCluster(program.getAPI().format);

    return new IBMiCluster(system, program.getOutputData(0), 0, program.getAPI().format);
  }
}
