-- Seed data of the backend stand-in: bars and their lawyers, members of the directories (friends, search, users).
CREATE TABLE baro(barono INT PRIMARY KEY, iladi VARCHAR, ilkod INT, AlanKodu VARCHAR, telefon VARCHAR, faks VARCHAR);
-- a bar's roster: every lawyer registered there, a member or not (a member's id is the member number)
CREATE TABLE avukat(id VARCHAR PRIMARY KEY, barono INT, adi VARCHAR, soyadi VARCHAR, tel VARCHAR, adres VARCHAR,
  eposta VARCHAR, dogumtarihi VARCHAR, ilceadi VARCHAR, ilceno VARCHAR, resim VARCHAR);
-- when a member registered
CREATE TABLE uyekayit(uyeno VARCHAR PRIMARY KEY, kayittar VARCHAR);
INSERT INTO baro VALUES
 (1, 'İstanbul', 34, '212', '02122519000', '02122519099'),
 (2, 'Ankara', 6, '312', '03124170000', '03124170099'),
 (3, 'İzmir', 35, '232', '02324410000', '02324410099');
-- Yargıtay (ilceno 932), Danıştay (947), HSYK (936); lawyers have ilceno 0; 1506 has never connected (tarih NULL)
INSERT INTO uye VALUES
 ('1501', 'mert55', 'Mert', 'Aydın', 'Avukat', '05301110001', 'Kızılay Ankara', 'mert@ornek.example', '1982.4.9', '0', 'Ankara', '6', 'Ankara', '1501.jpg', '2026.12.03 09:00', '0'),
 ('1502', 'elif66', 'Elif', 'Şahin', 'Hakim', '05301110002', 'Yargıtay Ankara', 'elif@ornek.example', '1972.8.21', '932', 'Yargıtay', '6', 'Ankara', '1502.jpg', '2026.12.04 09:00', '0'),
 ('1503', 'burak77', 'Burak', 'Çelik', 'Hakim', '05301110003', 'Danıştay Ankara', 'burak@ornek.example', '1969.2.2', '947', 'Danıştay', '6', 'Ankara', '1503.jpg', '2026.12.05 09:00', '0'),
 ('1504', 'zehra88', 'Zehra', 'Koç', 'Hakim', '05301110004', 'HSYK Ankara', 'zehra@ornek.example', '1965.6.30', '936', 'HSYK', '6', 'Ankara', '1504.jpg', '2026.12.06 09:00', '0'),
 ('1505', 'can99', 'Can', 'Öztürk', 'Avukat', '05301110005', 'Şişli İstanbul', 'can@ornek.example', '1985.9.14', '0', 'Şişli', '34', 'İstanbul', '1505.jpg', '2026.12.07 09:00', '0'),
 ('1506', 'deniz11', 'Deniz', 'Arslan', 'C.Savcısı', '05301110006', 'Sincan Ankara', 'deniz@ornek.example', '1978.1.17', '603', 'Sincan', '6', 'Ankara', '1506.jpg', NULL, '0'),
 ('1507', 'tulay22', 'Tülay', 'Ergin', 'Hakim', '05301110007', 'Bakırköy İstanbul', 'tulay@ornek.example', '1979.5.5', '3401', 'Bakırköy', '34', 'İstanbul', '1507.jpg', '2026.12.08 09:00', '0'),
 ('1508', 'tulin33', 'Tülin', 'Sezer', 'Avukat', '05301110008', 'Osmangazi Bursa', 'tulin@ornek.example', '1983.10.2', '0', 'Osmangazi', '16', 'Bursa', '1508.jpg', '2026.12.09 09:00', '0');
INSERT INTO uyekayit VALUES ('1001', '2025.01.10'), ('1002', '2025.02.11'), ('1003', '2025.03.12'), ('1501', '2026.04.01'),
 ('1502', '2026.04.02'), ('1503', '2026.04.03'), ('1504', '2026.04.04'), ('1505', '2026.04.05'), ('1507', '2026.04.07'), ('1508', '2026.04.08');
-- friends of 1001 in either direction; 1001 has invited 1506, who has not answered
INSERT INTO arkadas VALUES ('1001', '1502', 'arkadas', '2026.11.01'), ('1001', '1503', 'arkadas', '2026.11.02'),
 ('1504', '1001', 'arkadas', '2026.11.03'), ('1505', '1001', 'arkadas', '2026.11.04'), ('1001', '1506', 'davet', '2026.11.05');
-- İzmir's roster is empty
INSERT INTO avukat VALUES
 ('1002', 2, 'Ayşe', 'Demir', '05334445566', 'Kızılay Ankara', 'ayse@ornek.example', '1980.11.20', 'Ankara', '0', '1002.jpg'),
 ('1501', 2, 'Mert', 'Aydın', '05301110001', 'Kızılay Ankara', 'mert@ornek.example', '1982.4.9', 'Ankara', '0', '1501.jpg'),
 ('1590', 2, 'Selin', 'Kurt', '05301110090', 'Ulus Ankara', 'selin@ornek.example', '1990.3.3', 'Ankara', '0', '-'),
 ('1505', 1, 'Can', 'Öztürk', '05301110005', 'Şişli İstanbul', 'can@ornek.example', '1985.9.14', 'Şişli', '0', '1505.jpg');
