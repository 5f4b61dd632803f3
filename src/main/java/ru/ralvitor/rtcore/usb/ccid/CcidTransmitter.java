/*
 * Drives a USB smart-card reader over CCID bulk transfers. The constructor parses the CCID class
 * descriptor, powers the card on to read its cold ATR, then negotiates PPS and protocol
 * parameters. close powers the card off and releases the USB connection. transmit sends an APDU
 * either as a raw XfrBlock payload or, for T=1 at TPDU exchange level, as a chain of T=1 I-blocks
 * whose replies (chaining, WTX, IFS, abort) are handled recursively. Every CCID command goes
 * through sendReceive, and two counters are shared across calls: the CCID sequence byte, which
 * advances once per command, and the T=1 send-sequence bit, which toggles once per I-block.
 */
package ru.ralvitor.rtcore.usb.ccid;

import android.hardware.usb.UsbDeviceConnection;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

import ru.ralvitor.rtcore.exception.CcidException;
import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.reader.PhysicalReader;
import ru.ralvitor.rtcore.reader.atr.Atr;
import ru.ralvitor.rtcore.reader.card.Apdu;
import ru.ralvitor.rtcore.reader.card.PpsBuilder;
import ru.ralvitor.rtcore.reader.card.PpsParameters;
import ru.ralvitor.rtcore.usb.ccid.message.CcidError;
import ru.ralvitor.rtcore.usb.ccid.message.CcidResponse;
import ru.ralvitor.rtcore.usb.ccid.message.Command;
import ru.ralvitor.rtcore.usb.ccid.message.Response;
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1;
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ParametersT1;
import ru.ralvitor.rtcore.usb.ccid.tpdut1.TpduT1;
import ru.ralvitor.rtcore.usb.ccid.tpdut1.TpduT1Impl;
import ru.ralvitor.shared.utility.Logger;
import ru.ralvitor.shared.utility.Utils;

/**
 * It is a class that implements {@link PhysicalReader.Transmitter} interface. Uses
 * CCID protocol to transmit byte arrays.
 */
public class CcidTransmitter implements PhysicalReader.Transmitter {

  /**
   * Byte capacity of a single bulk IN read; receive allocates one buffer of this size per response
   * and reuses it for every packet of that response.
   */
  public static final int RECEIVE_BUFFER_SIZE = 512;
  /**
   * Used as the bulkTransfer timeout in milliseconds for both directions, so 600000 ms.
   */
  public static final int TIMEOUT = 10 * 60 * 1000; // 10 minutes

  @NonNull public final AbstractCcidPcscReader.CcidPhysicalReader mPhysicalReader;
  @NonNull public final CcidDescriptorInfo mCcidDescriptorInfo;
  @NonNull public final Atr mColdAtr;

  /**
   * Post-incremented by every command builder call and compared against the response in
   * sendReceive; as a byte it wraps from 127 to -128.
   */
  public byte mCcidSequenceNumber = 0;
  /**
   * The T=1 N(S) bit, read only through getTpduT1SendSequenceNumber, which flips it on each read.
   */
  public boolean mTpduT1SendSequenceNumber = false;

  /**
   * CCID transmitter constructor
   *
   * @param physicalReader object that provides communication with physical reader.
   * @throws PcscException if fails it will throw PcscException exception.
   */
  public CcidTransmitter(@NonNull final AbstractCcidPcscReader.CcidPhysicalReader physicalReader)
      throws PcscException {
    mPhysicalReader = Objects.requireNonNull(physicalReader);

    // The connection acquired here is owned by this object: it is released either in the catch
    // below or in close.
    final UsbDeviceConnection connection = mPhysicalReader.acquireUsbConnection();

    try {
      mCcidDescriptorInfo = CcidDescriptorInfo.parse(connection.getRawDescriptors());
      Logger.v(getClass().getName(), () -> "CCID descriptor: " + mCcidDescriptorInfo);

      // Passes 0 when the descriptor reports automatic ICC activation on insert and 1 otherwise;
      // the data of the power-on reply is the ATR.
      final ByteBuffer atrBuffer =
          powerOn(
              (byte)
                  (mCcidDescriptorInfo.hasFeature(
                          CcidDescriptorInfo.Feature.AUTOMATIC_ICC_ACTIVATION_ON_INSERT)
                      ? 0
                      : 1));

      mColdAtr = Atr.parse(atrBuffer);

      negotiateParameters();
    } catch (Exception e) {
      mPhysicalReader.releaseUsbConnection();
      throw new InternalErrorException(e);
    }
  }

  // Compares the PPS response of the card with the PPS request
  public static boolean checkPpsSuccess(
      @NonNull final ByteBuffer request, @NonNull final ByteBuffer response) {
    if (request.equals(response)) {
      return true;
    }

    // Anything other than an exact echo must at least start with PPSS 0xFF.
    if (response.get(0) != (byte) 0xFF) {
      return false;
    }

    // The checksum over the whole response, as computed by Utils.calcLrc, must come out to zero.
    if (Utils.calcLrc(response) != 0) {
      return false;
    }

    byte reqPck = request.get(1);
    byte rspPck = response.get(1);

    // The low nibble of PPS0 is the protocol type T, which the card must keep.
    if ((reqPck & 0x0F) != (rspPck & 0x0F)) { // Check T
      return false;
    }

    int j = 2;
    // Walks the PPS1, PPS2 and PPS3 indicator bits 0x10, 0x20 and 0x40 while j steps through byte
    // indices 2, 3 and 4. For example, request PPS0 0x11 with response PPS0 0x01 gives rspP 0 on
    // the first pass, which is accepted as an omitted PPS1.
    for (int i = 0, mask = 0x10; i < 3; ++i, mask *= 2, j++) {
      byte rspP = (byte) (rspPck & mask);
      byte reqP = (byte) (reqPck & mask);

      if (rspP != reqP && rspP != 0) { // Response may only echo or omit a requested parameter
        return false;
      }

      // When the card echoes a parameter, its value must equal the requested one.
      if (rspP == mask && response.get(j) != request.get(j)) {
        return false;
      }
    }

    return true;
  }

  // Transmitter overridden methods

  @Override
  public void close() throws PcscException {
    try {
      powerOff();
    } catch (CcidException e) {
      throw new InternalErrorException("Can't do power off", e);
    } finally {
      mPhysicalReader.releaseUsbConnection();
    }
  }

  /**
   * Transmits APDU data. Transmits the given APDU through the physical reader and returns
   * received response data. Response data may contain status bytes (SW1, SW2), that are typically
   * used in smart card APDU responses.
   *
   * @param input APDU to transmit.
   * @return byte buffer that contains received response data.
   * @throws PcscException represents physical reader's or card's communication error details.
   */
  @Override
  @NonNull
  public ByteBuffer transmit(@NonNull final Apdu input) throws PcscException {
    // The I-block path is used only when the ATR's first protocol is T=1, the reader supports T=1
    // and it exchanges at TPDU level; otherwise the APDU bytes go to the reader unchanged.
    if (mColdAtr.getFirstOfferedProtocol() == 1
        && mCcidDescriptorInfo.isSupportedT1()
        && mCcidDescriptorInfo.getExchangeLevel() == CcidDescriptorInfo.ExchangeLevel.TPDU) {
      return transmitT1IBlockChain(input);
    } else {
      return rawTransmit(input.asByteBuffer());
    }
  }

  // CcidTransmitter private methods
  public final void negotiateParameters() {
    // Since we reached here, the ATR is correct

    if (mColdAtr.getTA(2).isPresent()) {
      // A present TA2 means the card is in specific mode (ISO/IEC 7816-3), so no PPS is attempted.
      return;
    }

    if (mCcidDescriptorInfo.hasFeature(CcidDescriptorInfo.Feature.AUTOMATIC_PARAMETERS_NEGOTIATION)) {
      return;
    }

    try {
      final byte protocol = mColdAtr.getFirstOfferedProtocol();
      // Without TA1 the default value 0x11 is used.
      final byte fi =
          mColdAtr.getTA(1).isPresent() ? mColdAtr.getTA(1).get() : (byte) 0x11; // default TA1

      final PpsParameters requestPpsParams =
          new PpsParameters(fi, mCcidDescriptorInfo.getMaxDataRate(), mCcidDescriptorInfo.getDefaultClock());

      // The PPS exchange is skipped only when the reader performs PPS itself; parameters are still
      // set below in both cases.
      if (!mCcidDescriptorInfo.hasFeature(CcidDescriptorInfo.Feature.AUTOMATIC_PPS)) {
        doPpsExchange(protocol, requestPpsParams);
      }

      if (protocol == 1) { // Set parameters for T = 1
        byte i = 0;

        if (mColdAtr.getTC(1).isPresent()) {
          i = mColdAtr.getTC(1).get();
        }

        // Seven-byte T=1 parameter block in CCID order: Fi/Di, checksum and convention, guard
        // time, BWI/CWI, clock stop, IFSC and NAD.
        setParameters(
            protocol,
            ByteBuffer.wrap(
                new byte[] {
                  requestPpsParams.getFD(),
                  (byte) 0x10, // LRC checksum, direct convention
                  i, // Extra guard time N from TC1
                  (byte) 0x4D, // BWI and CWI default values
                  (byte) 0x00, // Clock stop
                  mColdAtr.getIfsc(), // IFSC
                  (byte) 0x00 // NAD
                }));

        // Unless the reader handles it, sends an S(IFS request) announcing the reader's maximum
        // IFSD; transmitT1SBlockRequest checks the card's S(IFS response).
        if (!mCcidDescriptorInfo.hasFeature(CcidDescriptorInfo.Feature.AUTOMATIC_IFSD_EXCHANGE)) {
          final TpduT1 sblockRequest =
              TpduT1.buildSBlock((byte) mCcidDescriptorInfo.getMaxIfsd(), false, ITpduT1.SBlockType.IFS);
          transmitT1SBlockRequest(sblockRequest);
        }
      } else {
        // Five-byte T=0 block: Fi/Di, convention, guard time, waiting integer 0x0A and clock stop.
        setParameters(protocol, ByteBuffer.wrap(new byte[] {requestPpsParams.getFD(), 0, 0, 0x0A, 0}));
      }
    } catch (PcscException e) {
      // PcscException from PPS or SetParameters becomes IllegalStateException, which the
      // constructor turns into InternalErrorException.
      throw new IllegalStateException("Something went wrong during reader and card negotiation", e);
    }
  }

  public final void doPpsExchange(final byte protocolType, final PpsParameters parameters)
      throws PcscException {
    // The PPS request is sent as an ordinary XfrBlock payload, and the card's answer comes back as
    // its data.
    final ByteBuffer ppsRequest = new PpsBuilder(protocolType).setFD(parameters.getFD()).build();
    final ByteBuffer ppsResponse = rawTransmit(ppsRequest);
    if (!checkPpsSuccess(ppsRequest, ppsResponse)) {
      throw new IllegalStateException("PPS exchange failed");
    }
  }

  public final ByteBuffer powerOff() throws CcidException {
    return sendReceive(Command.powerOffCommand(mCcidSequenceNumber++)).getData();
  }

  public final ByteBuffer powerOn(final byte autoSelectLevel) throws CcidException {
    return sendReceive(Command.powerOnCommand(mCcidSequenceNumber++, autoSelectLevel)).getData();
  }

  public final ByteBuffer transmitT1IBlockChain(@NonNull final Apdu apdu) throws PcscException {
    final ByteArrayOutputStream answer = new ByteArrayOutputStream();

    try {
      // IFSC is masked so that, for example, 0xFE becomes 254 rather than -2; each built block
      // draws the next send-sequence bit from the supplier.
      final Iterable<TpduT1> blocks =
          TpduT1.buildIBlocks(apdu, new ParametersT1(this::getTpduT1SendSequenceNumber, mColdAtr.getIfsc() & 0xFF));

      // Each I-block is both the reference block and the block to send; every reply's information
      // field accumulates into answer.
      for (final TpduT1 block : blocks) {
        processT1Block(answer, block, block);
      }

      return ByteBuffer.wrap(answer.toByteArray());
    } catch (final IOException e) {
      throw new RuntimeException("Cannot write info to stream", e);
    }
  }

  public final void processT1Block(
      final ByteArrayOutputStream answer,
      final TpduT1 firstSentIBlock,
      final TpduT1 blockToSend)
      throws PcscException, IOException {
    final TpduT1 responseT1;

    try {
      // A reply that fails to parse is answered with an R-block reporting an error, keeping the
      // same reference I-block so later acknowledgement checks still use its N(S).
      responseT1 = TpduT1Impl.parse(rawTransmit(blockToSend.getRawTpdu()));
    } catch (final RuntimeException e) {
      Logger.i(getClass().getName(), e, () -> "Error in TPDU blocks");
      final TpduT1 nBlock =
          TpduT1Impl.buildRBlock(false, ITpduT1.RBlockType.OTHER_ERROR);
      processT1Block(answer, firstSentIBlock, nBlock);

      return;
    }

    switch (responseT1.getType()) {
      case S_BLOCK:
        // The card may only send S-block requests here, never responses.
        if (responseT1.hasResponseBit()) {
          throw new IllegalStateException("Received unexpected S-block with response bit set");
        }

        switch (responseT1.getSBlockType()) {
          case IFS:
          case WTX:
            // For IFS and WTX the card's one-byte value is echoed back in the matching S-block
            // response, and the recursion then handles whatever the card sends next.
            final byte value = responseT1.getInfo()[0];

            Logger.v(
                getClass().getName(),
                () ->
                    "Card requests " + responseT1.getSBlockType() + " with value: " + (int) value);

            final TpduT1 sBlockResp = TpduT1.buildSBlock(value, true, responseT1.getSBlockType());
            processT1Block(answer, firstSentIBlock, sBlockResp);
            return;
          case ABORT:
            // The abort response is sent before the exception is thrown.
            processT1Block(answer, firstSentIBlock, TpduT1.buildSBlock(true, responseT1.getSBlockType()));
            throw new IllegalStateException("Received abort request");
          default:
            throw new IllegalStateException(
                "Received unexpected S-block type: " + responseT1.getSBlockType());
        }
      case R_BLOCK:
        if (ITpduT1.RBlockType.ACKNOWLEDGEMENT != responseT1.getRBlockType()) {
          throw new IllegalStateException(
              "Received R-block with error: " + responseT1.getRBlockType());
        }

        // An acknowledgement must carry N(R) different from the sent N(S), meaning the card
        // expects the next chained block; for example sent N(S) 0 needs N(R) 1.
        if (firstSentIBlock.getSequenceNumberBit() == responseT1.getSequenceNumberBit()) {
          throw new IllegalStateException("Received R-block with wrong sequence number bit");
        }

        // Returning here lets the caller send the next I-block of the chain.
        break;
      case I_BLOCK:
        answer.write(responseT1.getInfo());

        // With the more-data bit set, the card's next block is requested by an acknowledging
        // R-block whose bit is the inverse of the received N(S); recursion continues until an
        // I-block without that bit arrives.
        if (responseT1.hasMoreDataBit()) {
          final TpduT1 rBlock =
              TpduT1Impl.buildRBlock(
                  !responseT1.getSequenceNumberBit(), ITpduT1.RBlockType.ACKNOWLEDGEMENT);
          processT1Block(answer, firstSentIBlock, rBlock);
        }

        break;
      default:
        throw new IllegalStateException("Unexpected block type: " + responseT1.getType());
    }
  }

  public final Response receive() throws CcidException {
    Response response;
    // No leftover data before the first response
    ByteBuffer nextData = ByteBuffer.allocate(0);
    do {
      response = new Response();
      response.addData(nextData);
      final ByteBuffer buffer = ByteBuffer.allocate(RECEIVE_BUFFER_SIZE);
      // Packets are read until Response has parsed the header and reports no bytes left of the
      // announced length.
      while (!response.isHeaderRead() || response.bytesLeft() > 0) {
        int transferred =
            mPhysicalReader
                .getUsbConnection()
                .bulkTransfer(
                    mPhysicalReader.getInputEndpoint(), buffer.array(), buffer.limit(), TIMEOUT);

        if (transferred < 0) {
          throw new CcidException("BulkTransfer error " + transferred);
        } else if (transferred > buffer.limit()) {
          throw new CcidException("Buffer size error " + transferred);
        }
        // slice() shares the buffer's content, so limit it to the amount of received bytes
        final ByteBuffer data = buffer.slice();
        ((Buffer) data).limit(transferred);
        response.addData(data);
        // Sometimes response comes in multiple packets. Read it until we get to the end
        nextData = data.slice();
      }
      // Command failed
      if (Utils.hasFlag(response.getStatus(), (byte) 0x40)) {
        throw new CcidException("Receive error: " + CcidError.fromValue(response.getError()));
      }
      // Time extension requested, wait for the next response
    } while (Utils.hasFlag(response.getStatus(), (byte) 0x80));
    return response;
  }

  public final void send(final Command command) throws CcidException {
    final ByteBuffer data = command.getBuffer();
    // The whole backing array from index 0 up to limit is written, so the command buffer must be
    // array-backed and start at position 0.
    int transferred =
        mPhysicalReader
            .getUsbConnection()
            .bulkTransfer(
                mPhysicalReader.getOutputEndpoint(), data.array(), data.limit(), TIMEOUT);

    if (transferred < 0) {
      throw new CcidException("Send error " + transferred);
    }

    // A partial write is treated as failure; nothing is resent.
    if (transferred != data.limit()) {
      throw new CcidException("Send error " + transferred);
    }
  }

  public final Response sendReceive(final Command command) throws CcidException {
    send(command);
    final Response response = receive();

    final CcidResponse expectedResponse = command.getCcidCommand().mResponse;

    // Type, slot and sequence must all match the command; a reply left over from an earlier
    // command fails the sequence check.
    if (expectedResponse != response.getCcidResponse(expectedResponse)
        || command.getSlot() != response.getSlot()
        || command.getSequence() != response.getSequence()) {
      throw new CcidException("Unexpected response " + response);
    }

    return response;
  }

  // Returns the current send sequence bit and toggles it for the next block
  public final boolean getTpduT1SendSequenceNumber() {
    // Starting from false, the first call stores true and returns false, the next stores false and
    // returns true.
    mTpduT1SendSequenceNumber = !mTpduT1SendSequenceNumber;
    return !mTpduT1SendSequenceNumber;
  }

  public final ByteBuffer setParameters(final byte protocolNum, final ByteBuffer param)
      throws PcscException {
    try {
      // CCID failures are wrapped as InternalErrorException for PC/SC callers.
      return sendReceive(Command.setParametersCommand(mCcidSequenceNumber++, protocolNum, param)).getData();
    } catch (final CcidException e) {
      throw new InternalErrorException(e);
    }
  }

  @CheckResult
  @NonNull
  public final ByteBuffer rawTransmit(@NonNull final ByteBuffer in) throws PcscException {
    try {
      // Each raw transfer consumes one CCID sequence number.
      return sendReceive(Command.xfrBlockCommand(mCcidSequenceNumber++, in)).getData();
    } catch (final CcidException e) {
      throw new InternalErrorException(e);
    }
  }

  @SuppressWarnings("SameParameterValue")
  @NonNull
  public final TpduT1 transmitT1SBlockRequest(@NonNull final TpduT1 input) throws PcscException {
    if (ITpduT1.Type.S_BLOCK != input.getType()) {
      throw new IllegalArgumentException("Wrong block type: " + input);
    }

    // The S-block request travels as an XfrBlock payload, and the card's reply is parsed as one
    // T=1 block.
    final TpduT1 answer = TpduT1Impl.parse(rawTransmit(input.getRawTpdu()));

    // The reply must be an S-block of the same kind with its response bit set.
    if (answer.getSBlockType() != input.getSBlockType()) {
      throw new IllegalStateException(
          "Received unexpected S-block response: "
              + answer.getSBlockType()
              + " expected: "
              + input.getSBlockType());
    }

    if (!answer.hasResponseBit()) {
      throw new IllegalStateException("Received S-block does not contain response bit");
    }

    return answer;
  }
}
